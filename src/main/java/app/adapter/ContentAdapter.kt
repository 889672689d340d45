/*
 * Binds a list of content items to cards that show an image, a title and a favorite star, and
 * passes taps to two listener classes. Each bind creates one boolean flag that the star icon and
 * its FavoriteClickListener both use, so the listener can switch the item's favorite state and
 * icon in place. Taps on the card go to ContentOpenClickListener, which opens the item through the
 * hosting activity.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.consent.ContentCache
import app.dialogs.ContentListFragment
import com.manymods.newapp.interfaces.ContentM
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref
import net.sorokinapps.bikini.R

class ContentAdapter(val items : ArrayList<ContentM>, val context : Context, val baseFragment: ContentListFragment)
        : RecyclerView.Adapter<ContentAdapter.ContentViewHolder>(){

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        // The flag is boxed so that the value set here and the listener's later changes are the
        // same object.
        val favoriteState = Ref.BooleanRef()
        //if true the next click adds to favorites, else it removes
        favoriteState.element = ContentCache.favorites?.contains(items[position]) != true
        holder.favoriteButton.setImageResource(if (favoriteState.element) R.drawable.star else R.drawable.filled_star)
        val url = items[position].imageUrl
        // An item with a null or empty url loads the preview drawable itself, so a recycled card
        // does not keep another item's picture. fit() scales the image to the ImageView's size.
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
        holder.itemView.setOnClickListener(ContentOpenClickListener(this,position))
        holder.favoriteButton.setOnClickListener(FavoriteClickListener(favoriteState,this,position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_content_item, parent, false)
        return ContentViewHolder(view)
    }

    class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.card_image)
        val title: TextView = view.findViewById(R.id.card_topic)
        val favoriteButton : ImageView = view.findViewById(R.id.add_to_favorite)
    }

}
