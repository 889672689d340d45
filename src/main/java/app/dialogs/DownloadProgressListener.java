/*
 * Turns download progress callbacks into a whole percentage shown on the owning fragment's bar and
 * label.
 */
package app.dialogs;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Holds one DownloadFragment, set once in the constructor, and shows a download's progress in the
 * bar and text that its download dialog stored on it.
 */
public final class DownloadProgressListener implements OnProgressListener {
    public final DownloadFragment owner;
    
    public DownloadProgressListener(final DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(final Progress progress) {
        // Skipped while the total is unknown or zero, which also avoids dividing by zero; the bar
        // keeps its last value.
        if (progress.totalBytes > 0) {
            // Multiplying before dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 =
            // 25.
            final int percent = (int) (progress.currentBytes * 100 / progress.totalBytes);
            owner.progressBar.setMax(100);
            owner.progressBar.setProgress(percent);
            owner.progressText.setText(percent + "%");
        }
    }
}
