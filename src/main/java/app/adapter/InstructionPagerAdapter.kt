/*
 * Supplies one ViewPager page per instruction string. instantiateItem inflates a page, sets its
 * text, adds it to the container and returns the view itself as the page key. isViewFromObject
 * matches that key and destroyItem removes it.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import net.sorokinapps.bikini.R

/**
 * ViewPager adapter that shows installation instruction texts.
 */
class InstructionPagerAdapter(var context: Context, var instructions: List<String>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return instructions.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mLayoutInflater = LayoutInflater.from(context)
        // The page is inflated with no parent, so only the addView call below attaches it.
        val itemView = mLayoutInflater.inflate(R.layout.view_pager_install, null)
        val instructionText = itemView.findViewById<TextView>(R.id.pager_instruction)
        instructionText.text = instructions[position]
        container.addView(itemView)
        return itemView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
