/*
 * Opens favorites on the host activity, which must be a Main instance.
 */
package app.dialogs

import android.view.View

import com.manymods.newapp.activities.Main

class FavoritesButtonListener(private val fragment: ContentListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.getActivity() as Main).openFavorites()
    }
}
