/*
 * Runs DownloadFragment's download button in two phases, chosen by isDownloadFinished. Before a
 * download finishes, a click starts one PRDownloader job per file URL into the app's external
 * Downloads folder. After it finishes, a click closes the dialog, resets the flag and may show a
 * rating dialog. It then hides the download card and switches the topic text to the install
 * message.
 */
package app.dialogs

import android.content.Context
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView

import com.codemybrainsout.ratingdialog.RatingDialog
import com.downloader.PRDownloader
import com.manymods.newapp.activities.Main

import net.sorokinapps.bikini.R

class DownloadToggleListener(private val fragment: DownloadFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.getActivity() as Main).onUserAction()
        if (fragment.isDownloadFinished) {
            fragment.dialog.cancel()
            fragment.isDownloadFinished = false

            // Preferences are reloaded on each finished click, so the rating state reflects
            // whatever was last saved under rateKey.
            fragment.sharedPreferences = fragment.requireActivity().getSharedPreferences(fragment.prefsName, Context.MODE_PRIVATE)
            // isRated is only overwritten when the key exists. Otherwise its previous value
            // stays.
            if (fragment.sharedPreferences.contains(fragment.rateKey)) {
                fragment.isRated = fragment.sharedPreferences.getBoolean(fragment.rateKey, false)
            }

            // The rate dialog appears only while isRated is false.
            if (!fragment.isRated) {
                val context = fragment.requireContext()
                val builder = RatingDialog.Builder(context).apply {
                    title(fragment.getString(R.string.rate_dialog_title))
                    titleTextColor(R.color.myBlack)
                    icon(fragment.getResources().getDrawable(R.drawable.icon, null)!!)
                    positiveButtonText(fragment.getString(R.string.rate_dialog_positive_button))
                    negativeButtonText(fragment.getString(R.string.rate_dialog_negative_button_text))
                    positiveButtonTextColor(R.color.colorAccent)
                    negativeButtonTextColor(R.color.myBlack)
                    ratingBarColor(R.color.colorAccent)
                    // RatingListener receives the fragment and is called when the rating clears
                    // the builder's threshold.
                    onThresholdCleared(RatingListener(fragment))
                }
                builder.build().show()
            }
            fragment.getView()?.findViewById<CardView>(R.id.download_page_card_button_download)!!.visibility = View.GONE
            fragment.getView()?.findViewById<TextView>(R.id.download_page_topic)!!.text = fragment.getResources().getString(R.string.download_page_topic_install)
        } else {
            // When fileUrls is null, this click does nothing.
            if (fragment.fileUrls != null) {
                // Disabling the button keeps a second click from queuing the same files again
                // while they download.
                fragment.downloadButton.isClickable = false
                for (url in fragment.fileUrls!!) {
                    // The file name is the text after the last slash: for example,
                    // .../mods/pack.zip gives pack.zip.
                    val dest = url.substringAfterLast("/")

                    // downloadId is overwritten for each URL, so after the loop it holds only the
                    // last download started.
                    fragment.downloadId = PRDownloader.download(url, fragment.requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path, dest)
                        .build()
                        .setOnProgressListener(DownloadProgressListener(fragment))
                        .start(DownloadListener(fragment))
                }
            }
        }
    }
}
