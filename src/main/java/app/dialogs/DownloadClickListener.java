/*
 * Builds and shows the download dialog for a DownloadFragment when its view is tapped. It inflates
 * the alert_dialog layout and sets the title and description from string resources. It stores the
 * progress bar, progress text, download button and dialog in fields of the fragment so other code
 * can update them while it is open. The button gets a DownloadToggleListener and cancelling runs a
 * RecyclerCancelListener, both bound to the same fragment.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.sorokinapps.bikini.R;

public final class DownloadClickListener implements View.OnClickListener {
    public final DownloadFragment owner;
    
    public DownloadClickListener(final DownloadFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        final String topic = owner.getResources().getString(R.string.download_page_alert_topic_download);
        final String description = owner.getResources().getString(R.string.download_page_alert_description_download);
        final String buttonText = owner.getResources().getString(R.string.download_page_alert_button_download);
        final AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        final LayoutInflater layoutInflater = owner.getLayoutInflater();
        final View inflate = layoutInflater.inflate(R.layout.alert_dialog, null);
        ((TextView) inflate.findViewById(R.id.alert_topic)).setText(topic);
        ((TextView) inflate.findViewById(R.id.alert_description)).setText(description);
        final ProgressBar progressBar = inflate.findViewById(R.id.line_progress);
        // Each tap inflates a new layout and overwrites these fragment fields, so they point at
        // the views of the most recently built dialog.
        owner.progressBar = progressBar;
        final TextView progressText = inflate.findViewById(R.id.alert_progress);
        owner.progressText = progressText;
        final Button downloadButton = inflate.findViewById(R.id.alert_button_download);
        owner.downloadButton = downloadButton;
        downloadButton.setText(buttonText);
        downloadButton.setOnClickListener(new DownloadToggleListener(owner));
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        owner.dialog = dialog;
        dialog.setOnCancelListener(new RecyclerCancelListener(owner));
        // Touches outside the dialog do not cancel it, though a back press still can, which runs
        // the RecyclerCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
