package app.adapter;

import android.view.View;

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
        // The last entry in the list is handled differently.
        if (position == adapter.files.size() - 1) {
            // Only the last row passes true. With 3 files, position 2 passes true and positions 0
            // and 1 pass false.
            final DownloadFragment fragment = adapter.baseFragment;
            fragment.showInstallDialog(holder.fileButton, holder.fileName, true);
        }
        else {
            final DownloadFragment fragment = adapter.baseFragment;
            fragment.showInstallDialog(holder.fileButton, holder.fileName, false);
        }
    }
}
