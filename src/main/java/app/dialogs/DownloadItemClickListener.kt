/*
 * Passes the fragment's content imageUrl and images to its host activity, which must implement
 * ResultCallback.
 */
package app.dialogs

import android.view.View

import app.model.ResultCallback

class DownloadItemClickListener(private val fragment: PostFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.getActivity() as ResultCallback).onResult(fragment.content!!.imageUrl, fragment.content!!.images)
    }
}
