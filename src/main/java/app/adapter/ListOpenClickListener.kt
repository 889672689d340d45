/*
 * Opens the tapped item from the SimpleContentAdapter list through the hosting Main activity. The
 * fragment must be attached to a Main activity, or the cast throws.
 */
package app.adapter

import android.view.View
import com.manymods.newapp.activities.Main

class ListOpenClickListener(private val adapter: SimpleContentAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val content = adapter.items[position]
        (adapter.baseFragment.activity as Main)
            .openContent(content)
    }
}
