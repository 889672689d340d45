// Stand-in for the IndefinitePagerIndicator library (not served here): a row of dots that follows a
// ViewPager and marks its current page.
package com.rbrooks.indefinitepagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class IndefinitePagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs), ViewPager.OnPageChangeListener {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var viewPager: ViewPager? = null
    var currentPage = 0
        private set

    fun attachToViewPager(pager: ViewPager?) {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager?.addOnPageChangeListener(this)
        currentPage = pager?.currentItem ?: 0
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    /**
     * Ignores scrolling here, so the mark jumps on selection, while the library moves its dots
     * with the scroll offset.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onDraw(canvas: Canvas) {
        val count = viewPager?.adapter?.count ?: 0
        val radius = height / 4f
        for (i in 0 until count) {
            paint.color = if (i == currentPage) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(width / 2f + (i - (count - 1) / 2f) * radius * 3, height / 2f, radius, paint)
        }
    }
}
