/*
 * Switches one item's favorite state from its star button. The shared flag decides whether to add
 * or remove, the icon is swapped, and ContentCache.favorites is updated in memory. The whole list
 * is then saved as JSON under key "fav" in the "favPrefs" preferences.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.consent.ContentCache
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import net.sorokinapps.bikini.R

class FavoriteClickListener(
    private val favoriteState: Ref.BooleanRef,
    private val adapter: ContentAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (favoriteState.element) {
            favoriteState.element = false
            (view as ImageView).setImageDrawable(
                adapter.context.resources.getDrawable(R.drawable.filled_star, null)
            )
            val content = adapter.items[position]
            // A null or empty list is replaced by a new ArrayList, so the null-safe add below has
            // a list to add to.
            if(ContentCache.favorites.isNullOrEmpty()){
                ContentCache.favorites = ArrayList()
            }
            ContentCache.favorites?.add(content)
            val preferences = adapter.context.getSharedPreferences("favPrefs", Context.MODE_PRIVATE)
            if(preferences != null){
                val edit = preferences.edit()
                edit.putString("fav",Gson().toJson(ContentCache.favorites))
                // apply() writes in the background, and every toggle rewrites the full list.
                edit.apply()
            }
        } else {
            favoriteState.element = true
            (view as ImageView).setImageDrawable(
                adapter.context.resources.getDrawable(R.drawable.star, null)
            )
            val content = adapter.items[position]
            if(!ContentCache.favorites.isNullOrEmpty()){
                // remove relies on the item's equals to find it in the list.
                ContentCache.favorites?.remove(content)
            }
            val preferences = adapter.context.getSharedPreferences("favPrefs", Context.MODE_PRIVATE)
            if(preferences != null){
                val edit = preferences.edit()
                edit.putString("fav",Gson().toJson(ContentCache.favorites))
                edit.apply()
            }
        }
    }
}
