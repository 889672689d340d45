package app.dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.sorokinapps.bikini.R;

/**
 * Builds and shows the download dialog, and stores its views on the owning fragment.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadFragment owner;
    
    public DownloadClickListener(final DownloadFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        final DownloadFragment owner = this.owner;
        e.i.b.c_2.e(owner, "this$0");
        final String topic = owner.y().getString(R.string.download_page_alert_topic_download);
        e.i.b.c_2.d(topic, "resources.getString(R.string.download_page_alert_topic_download)");
        final String description = owner.y().getString(R.string.download_page_alert_description_download);
        e.i.b.c_2.d(description, "resources.getString(R.string.download_page_alert_description_download)");
        final String buttonText = owner.y().getString(R.string.download_page_alert_button_download);
        e.i.b.c_2.d(buttonText, "resources.getString(R.string.download_page_alert_button_download)");
        final AlertDialog.Builder builder = new AlertDialog.Builder(owner.k());
        LayoutInflater layoutInflater;
        // Uses the fragment's cached inflater when there is one, otherwise gets a new one.
        if ((layoutInflater = owner.P) == null) {
            layoutInflater = owner.i0(null);
        }
        final View inflate = layoutInflater.inflate(R.layout.alert_dialog, null);
        ((TextView) inflate.findViewById(R.id.alert_topic)).setText(topic);
        ((TextView) inflate.findViewById(R.id.alert_description)).setText(description);
        // The progress bar, progress text and button are stored on the fragment so code outside
        // this listener can reach them after the dialog is shown.
        final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.line_progress);
        e.i.b.c_2.d(progressBar, "view.line_progress");
        owner.progressBar = progressBar;
        final TextView progressText = (TextView) inflate.findViewById(R.id.alert_progress);
        e.i.b.c_2.d(progressText, "view.alert_progress");
        owner.progressText = progressText;
        final Button downloadButton = (Button) inflate.findViewById(R.id.alert_button_download);
        e.i.b.c_2.d(downloadButton, "view.alert_button_download");
        owner.downloadButton = downloadButton;
        downloadButton.setText(buttonText);
        // Reads back the field that was just set. A null value ends in a NullPointerException.
        final Button listenerButton = owner.downloadButton;
        if (listenerButton == null) {
            e.i.b.c_2.k("downloadButton");
            throw null;
        }
        listenerButton.setOnClickListener(new DownloadToggleListener(owner));
        builder.setView(inflate);
        final AlertDialog create = builder.create();
        e.i.b.c_2.d(create, "builder.create()");
        owner.dialog = create;
        // The cancel listener is attached before show, so a cancel at any point while the dialog
        // is open reaches it.
        create.setOnCancelListener(new RecyclerCancelListener(owner));
        final AlertDialog dialog = owner.dialog;
        if (dialog == null) {
            e.i.b.c_2.k("dialog");
            throw null;
        }
        // A tap outside the dialog does not close it. Back still cancels it and triggers the
        // cancel listener.
        dialog.setCanceledOnTouchOutside(false);
        final AlertDialog dialogToShow = owner.dialog;
        if (dialogToShow != null) {
            dialogToShow.show();
            return;
        }
        e.i.b.c_2.k("dialog");
        throw null;
    }
}
