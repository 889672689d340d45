/*
 * Receives PRDownloader callbacks for one DownloadFragment and writes the outcome into that
 * fragment's public fields. Both callbacks use the dialog views that showInstallDialog assigns, so
 * that method must have run first.
 */
package app.dialogs

import android.widget.Toast
import com.downloader.Error
import com.downloader.OnDownloadListener
import net.sorokinapps.bikini.R

class DownloadListener(private val fragment: DownloadFragment) : OnDownloadListener {

    /**
     * On success the button becomes clickable, takes the close label, and isDownloadFinished turns
     * true.
     */
    override fun onDownloadComplete() {
        fragment.isDownloadFinished = true
        fragment.downloadButton.isClickable = true
        fragment.downloadButton.text =
            fragment.resources.getString(R.string.download_page_alert_button_close)
    }

    /**
     * On failure the dialog is dismissed and a long toast reports that the file could not be
     * downloaded.
     */
    override fun onError(error: Error) {
        fragment.dialog.dismiss()
        Toast.makeText(
            fragment.context,
            R.string.toast_unable_to_download_file,
            Toast.LENGTH_LONG
        ).show()
    }
}
