package com.manymods.newapp

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.manymods.newapp.activities.Main
import com.squareup.picasso.PicassoProvider
import net.sorokinapps.bikini.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun mainShowsTheShippedItems() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "net.sorokinapps.bikini.com.squareup.picasso")
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recycler_content_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.card_topic).text.toString() }
        assertEquals(listOf("Bikini Skins Pack", "Beach House Map", "Sun Hats Add-on"), titles)
    }
}
