/*
 * Click handler that first reports the click through onUserAction. It then puts serverIp on the
 * clipboard as plain text labeled server_ip and shows a long toast formatted with the same value,
 * so each copy is visibly confirmed.
 */
package app.consent2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

import com.manymods.newapp.activities.Main

import net.sorokinapps.bikini.R

/**
 * Copies the activity's current serverIp to the clipboard and confirms it in a long toast.
 */
class ServerIpCopyListener(private val activity: Main) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onUserAction()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("server_ip", activity.serverIp)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, activity.resources.getString(R.string.toast_server__ad_click, activity.serverIp), Toast.LENGTH_LONG).show()
    }
}
