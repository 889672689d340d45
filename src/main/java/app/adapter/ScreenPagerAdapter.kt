/*
 * Supplies one ViewPager page per screen image url. Each page is inflated, filled by Picasso,
 * added to the container and returned as its own key. isViewFromObject then compares the view to
 * itself, and destroyItem removes it.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import net.sorokinapps.bikini.R

/**
 * ViewPager adapter that shows screen preview images.
 */
class ScreenPagerAdapter(var context: Context, var screens : ArrayList<String>) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return screens.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mLayoutInflater = LayoutInflater.from(context)
        val itemView = mLayoutInflater.inflate(R.layout.view_pager_list, null)
        val imageView = itemView.findViewById<ImageView>(R.id.list_image)
        Picasso.get().load(screens[position]).apply {
            // fit() waits for the ImageView's measured size and scales the image to it. The
            // preview drawable shows until then.
            fit()
            placeholder(R.drawable.preview)
            into(imageView, null)
        }
        container.addView(itemView)
        return itemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
