/*
 * Lists cards that each show an image loaded by Picasso and a name, and gives every row an
 * ItemLinkClickListener built from this adapter and the row's position. Unlike the content
 * adapters, it has no fallback for an empty url and does not call fit(), so images are not resized
 * to the view first.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.CardItem
import com.squareup.picasso.Picasso
import net.sorokinapps.bikini.R

class MoreAppsAdapter(@JvmField val items : ArrayList<CardItem>, @JvmField val context : Context) : RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder>(){

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MoreAppsViewHolder, position: Int) {
        Picasso.get().load(items[position].imageUrl).apply {
            placeholder(R.drawable.preview)
            // A null callback means load results are not reported.
            into(holder.adImage, null)
        }
        holder.adName.text = items[position].name
        // The listener keeps the position from this bind.
        holder.itemView.setOnClickListener(ItemLinkClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreAppsViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_more_apps_item, parent, false)
        return MoreAppsViewHolder(view)
    }

    class MoreAppsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val adImage: ImageView = view.findViewById(R.id.app_ad_image)
        val adName: TextView = view.findViewById(R.id.app_ad_name)
    }


}
