package app.adapter;

import android.view.View;
import android.widget.TextView;

import app.dialogs.DownloadFragment;

/**
 * Opens the install dialog for a file row, using the position captured when the listener was
 * created.
 */
public final class ItemButtonClickListener implements View.OnClickListener {
    public final int position;
    public final FileListAdapter adapter;
    public final FileListAdapter.FileViewHolder holder;
    
    public ItemButtonClickListener(final int position, final FileListAdapter adapter, final FileListAdapter.FileViewHolder holder) {
        this.position = position;
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(final View view) {
        // The position is fixed when the listener is created, but the last-row test reads the
        // current size of files.
        final int position = this.position;
        final FileListAdapter adapter = this.adapter;
        final FileListAdapter.FileViewHolder holder = this.holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
        // The last entry in the list is handled differently.
        if (position == adapter.files.size() - 1) {
            // Only the last row passes true. With 3 files, position 2 passes true and positions 0
            // and 1 pass false.
            final DownloadFragment fragment = adapter.baseFragment;
            final TextView itemButton = holder.fileButton;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemButton, "holder.fileButton");
            final TextView itemName = holder.fileName;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemName, "holder.fileName");
            fragment.showInstallDialog(itemButton, itemName, true);
        }
        else {
            final DownloadFragment fragment = adapter.baseFragment;
            final TextView itemButton = holder.fileButton;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemButton, "holder.fileButton");
            final TextView itemName = holder.fileName;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemName, "holder.fileName");
            fragment.showInstallDialog(itemButton, itemName, false);
        }
    }
}
