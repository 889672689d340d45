/*
 * Binds items to the same card layout as ContentAdapter, showing the image and title, and a tap
 * opens the item through ListOpenClickListener. The favorite star is hidden, so favorites cannot
 * be toggled from this list.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.FavoritesFragment
import com.manymods.newapp.interfaces.ContentM
import com.squareup.picasso.Picasso
import net.sorokinapps.bikini.R

class SimpleContentAdapter(val items : ArrayList<ContentM>, val context : Context, val baseFragment: FavoritesFragment)
        : RecyclerView.Adapter<SimpleContentAdapter.SimpleContentViewHolder>(){

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SimpleContentViewHolder, position: Int) {
        val url = items[position].imageUrl
        // A null or empty url falls back to loading the preview drawable, which is also the
        // placeholder.
        if(!url.isNullOrEmpty()){
            Picasso.get().load(url).apply {
                placeholder(R.drawable.preview)
                fit()
                into(holder.image, null)
            }
        } else {
            Picasso.get().load(R.drawable.preview).apply {
                placeholder(R.drawable.preview)
                fit()
                into(holder.image, null)
            }
        }
        holder.title.text = items[position].title
        // The position is read against items when the card is tapped.
        holder.itemView.setOnClickListener(ListOpenClickListener(this, position))
        // INVISIBLE rather than GONE, so the star still takes its space and the card layout
        // matches ContentAdapter's.
        holder.favoriteButton.visibility = View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleContentViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_content_item, parent, false)
        return SimpleContentViewHolder(view)
    }

    /**
     * Looks up the same view ids as ContentAdapter.ContentViewHolder, because both inflate
     * recycler_content_item.
     */
    class SimpleContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.card_image)
        val title: TextView = view.findViewById(R.id.card_topic)
        val favoriteButton : ImageView = view.findViewById(R.id.add_to_favorite)
    }

}
