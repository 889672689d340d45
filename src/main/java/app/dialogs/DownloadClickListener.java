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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        final String topic = owner.getResources().getString(R.string.download_page_alert_topic_download);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(topic, "resources.getString(R.string.download_page_alert_topic_download)");
        final String description = owner.getResources().getString(R.string.download_page_alert_description_download);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(description, "resources.getString(R.string.download_page_alert_description_download)");
        final String buttonText = owner.getResources().getString(R.string.download_page_alert_button_download);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(buttonText, "resources.getString(R.string.download_page_alert_button_download)");
        final AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        // The fragment's cached inflater when there is one, otherwise a new one.
        final LayoutInflater layoutInflater = owner.getLayoutInflater();
        final View inflate = layoutInflater.inflate(R.layout.alert_dialog, null);
        ((TextView) inflate.findViewById(R.id.alert_topic)).setText(topic);
        ((TextView) inflate.findViewById(R.id.alert_description)).setText(description);
        // The progress bar, progress text and button are stored on the fragment so code outside
        // this listener can reach them after the dialog is shown.
        final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.line_progress);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressBar, "view.line_progress");
        owner.progressBar = progressBar;
        final TextView progressText = (TextView) inflate.findViewById(R.id.alert_progress);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressText, "view.alert_progress");
        owner.progressText = progressText;
        final Button downloadButton = (Button) inflate.findViewById(R.id.alert_button_download);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(downloadButton, "view.alert_button_download");
        owner.downloadButton = downloadButton;
        downloadButton.setText(buttonText);
        // Reads back the field that was just set. A null value ends in a NullPointerException.
        final Button listenerButton = owner.downloadButton;
        if (listenerButton == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadButton");
            throw null;
        }
        listenerButton.setOnClickListener(new DownloadToggleListener(owner));
        builder.setView(inflate);
        final AlertDialog create = builder.create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
        owner.dialog = create;
        // The cancel listener is attached before show, so a cancel at any point while the dialog
        // is open reaches it.
        create.setOnCancelListener(new RecyclerCancelListener(owner));
        final AlertDialog dialog = owner.dialog;
        if (dialog == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialog");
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
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialog");
        throw null;
    }
}
