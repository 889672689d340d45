/*
 * When the dialog is canceled, shows the fragment's recycler again and reports the action through
 * the activity's onUserAction.
 */
package app.dialogs

import android.content.DialogInterface
import android.view.View

import com.manymods.newapp.activities.Main

class RecyclerCancelListener  (private val fragment: DownloadFragment) : DialogInterface.OnCancelListener  {
    override fun onCancel(dialog: DialogInterface) {
        fragment.recycler.visibility = View.VISIBLE
        (fragment.getActivity() as Main).onUserAction()
    }
}
