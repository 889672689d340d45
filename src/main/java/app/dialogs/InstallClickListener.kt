/*
 * Handles a tap on a download dialog's button in two phases, chosen by the DownloadFragment's
 * isDownloadFinished flag. Before the flag is set, a tap may show an interstitial, locks the
 * fragment's download button and starts the fragment's ProgressTask for a number of seconds read
 * from resources. Once the flag is set, a tap closes the dialog, greys the row's button, hands the
 * saved file to the game through a chooser, and moves on to more apps when this is the more-apps
 * card.
 */
package app.dialogs

import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.core.content.FileProvider

import app.model.RefreshListener

import com.manymods.newapp.activities.Main

import net.sorokinapps.bikini.R

import java.io.File

/**
 * fileName may be a full URL or path, and only its last segment names the saved file;
 * isMoreAppsCard marks the row whose open also leads to the more-apps screen.
 */
class InstallClickListener(private val fragment: DownloadFragment, private val button: TextView, private val fileName: String, private val isMoreAppsCard: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        // When the download has finished, this opens the file. Otherwise it starts the progress
        // task.
        if (fragment.isDownloadFinished) {
            fragment.dialog.cancel()
            // Reset so that a later tap starts a fresh progress run instead of reopening a file.
            fragment.isDownloadFinished = false
            val resources = fragment.getResources()

            // getColor with a Theme argument exists only from API 23 (M). Older versions use the
            // one-argument overload.
            button.setTextColor(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        resources.getColor(R.color.grey_500, null)
                    } else {
                        resources.getColor(R.color.grey_500)
                    }
            )

            // Only the last path segment is kept. For example, "a/b/pack.mcpack" becomes
            // "pack.mcpack".
            val fileName = fileName.substringAfterLast("/")
            val launchMineIntent = Intent(Intent.ACTION_VIEW)

            val packContext = fragment.requireContext()
            // Resolved in the same external downloads folder the files were saved to, so the name
            // must match what the downloader wrote.
            val file = File(fragment.getContext()?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
            // The authority must match a FileProvider declared for this app, or this call fails.
            val packUri = FileProvider.getUriForFile(packContext, "net.example.bikini.provider", file)

            launchMineIntent.setType(".mcpack")
            launchMineIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            launchMineIntent.putExtra(Intent.EXTRA_STREAM, packUri)

            val mimeTypeMap = MimeTypeMap.getSingleton()

            val type = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(packUri.toString()));
            // setDataAndType replaces the type set above. Extensions with no known MIME type fall
            // back to text/plain.
            launchMineIntent.setDataAndType(packUri, type ?: "text/plain")

            // Setting the package limits the intent to that single app.
            launchMineIntent.setPackage("com.mojang.minecraftpe")

            val openIn = Intent.createChooser(launchMineIntent, "Open with")
            fragment.requireActivity().startActivity(openIn)
            // The cast assumes the host activity implements RefreshListener, as Main does; its
            // refresh shows the more-apps screen.
            if (isMoreAppsCard) {
                (fragment.getActivity() as RefreshListener).refresh()
            }
        } else {
            (fragment.getActivity() as Main).onUserAction()
            // Disabled so repeated clicks cannot start another progress task.
            fragment.downloadButton.isClickable = false

            // Stored on the fragment first; the !! on the execute call depends on this assignment.
            fragment.progressTask = fragment.ProgressTask()
            // fake_bar_seconds must hold an integer string, or toInt throws.
            val seconds = fragment.getResources().getString(R.string.fake_bar_seconds).toInt()
            fragment.progressTask!!.execute(seconds)
        }
    }
}
