package app.dialogs

import android.widget.Toast
import net.sorokinapps.bikini.R

/**
 * Both callbacks use the fragment's dialog and downloadButton, so showInstallDialog must have run
 * first.
 */
class DownloadListener(private val fragment: DownloadFragment) : d.e.b_2 {

    override fun a() {
        fragment.isDownloadFinished = true
        fragment.downloadButton.isClickable = true
        fragment.downloadButton.text =
            fragment.resources.getString(R.string.download_page_alert_button_close)
    }

    override fun b(error: d.e.a) {
        fragment.dialog.dismiss()
        Toast.makeText(
            fragment.context,
            R.string.toast_unable_to_download_file,
            Toast.LENGTH_LONG
        ).show()
    }
}
