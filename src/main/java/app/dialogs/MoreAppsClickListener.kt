/*
 * Triggers refresh on the host activity, which must implement RefreshListener.
 */
package app.dialogs

import android.view.View

import app.model.RefreshListener

class MoreAppsClickListener(private val fragment: PostFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.getActivity() as RefreshListener).refresh()
    }
}
