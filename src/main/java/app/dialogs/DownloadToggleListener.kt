package app.dialogs

import android.content.Context
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView

import com.manymods.newapp.activities.Main

import net.sorokinapps.bikini.R

import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * The first click after finishing shows the rate dialog. Before that, clicks queue one download
 * per URL.
 */
class DownloadToggleListener(private val fragment: DownloadFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.g() as Main).onUserAction()
        if (fragment.isDownloadFinished) {
            fragment.dialog.cancel()
            fragment.isDownloadFinished = false

            fragment.sharedPreferences = fragment.l0().getSharedPreferences(fragment.prefsName, Context.MODE_PRIVATE)
            // isSubscribed is only overwritten when the key exists. Otherwise its previous value
            // stays.
            if (fragment.sharedPreferences.contains(fragment.rateKey)) {
                fragment.isSubscribed = fragment.sharedPreferences.getBoolean(fragment.rateKey, false)
            }

            // The rate dialog appears only while isSubscribed is false.
            if (!fragment.isSubscribed) {
                val context = fragment.m0()
                val builder = d.d.a.d_2.a(context).apply {
                    b = fragment.C(R.string.rate_dialog_title)
                    l = R.color.myBlack
                    p = fragment.y().getDrawable(R.drawable.icon, null)!!
                    c = fragment.C(R.string.rate_dialog_positive_button)
                    d_4 = fragment.C(R.string.rate_dialog_negative_button_text)
                    j = R.color.colorAccent
                    k = R.color.myBlack
                    m = R.color.colorAccent
                    n = RatingListener(fragment)
                }
                d.d.a.d_2(context, builder).show()
            }
            // Both views must exist in the fragment's view, or the !! throws.
            fragment.J?.findViewById<CardView>(R.id.download_page_card_button_download)!!.visibility = View.GONE
            fragment.J?.findViewById<TextView>(R.id.download_page_topic)!!.text = fragment.y().getString(R.string.download_page_topic_install)
        } else {
            // When imageUrls is null, this click does nothing.
            if (fragment.imageUrls != null) {
                fragment.downloadButton.isClickable = false
                // Each URL is queued separately. downloadId ends up holding the last request's id.
                for (url in fragment.imageUrls!!) {
                    // The saved file is named after the URL's last path segment.
                    val dest = url.substringAfterLast("/")

                    val params = d.e.i.e_2(url, fragment.l0().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path, dest)

                    val request = d.e.i.a(params)
                    request.l = DialogOwnerHolder(fragment)
                    request.m = DownloadListener(fragment)
                    // The id is the hash of the MD5 hex of the three request fields joined by the
                    // file separator. Equal values always give the same id.
                    val hashCode = md5(request.b + File.separator + request.c + File.separator + request.d_4)
                            .hashCode()
                    request.n = hashCode
                    val downloadDispatcher = d.e.h.b_2.a()
                    // The request is registered under its id before it is submitted.
                    downloadDispatcher.b[hashCode] = request
                    request.o = 1
                    request.e = downloadDispatcher.c.incrementAndGet()
                    val n = (d.e.d.a.a().b as d.e.d.b_2).b

                    // The returned future is kept on the request.
                    val submit = n.submit(d.e.h.c_2(request))
                    request.f = submit
                    fragment.downloadId = request.n
                }
            }
        }
    }

    private fun md5(s: String): String {
        try {
            // Create MD5 Hash
            val digest = MessageDigest
                    .getInstance("MD5")
            digest.update(s.toByteArray(charset("UTF-8")))
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder(2 * messageDigest.size)
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps negative bytes into 0..255. For example, byte -1 gives
                // "ff", and 10 gives "a", padded to "0a".
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            return hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
            // Checked exceptions are rethrown unchecked, so callers never handle them.
            throw RuntimeException("NoSuchAlgorithmException", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("UnsupportedEncodingException", e)
        }

    }
}
