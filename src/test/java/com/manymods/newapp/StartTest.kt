/*
 * Starts Main with no cached items and checks that the content list shows exactly three cards,
 * titled in this order.
 */
package com.manymods.newapp

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.sorokinapps.bikini.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class StartTest {
    @Test
    fun mainShowsTheShippedItems() {
        val main = TestHost.start().get()
        val list = main.findViewById<RecyclerView>(R.id.recycler_content_list)
        // childCount counts only the cards laid out, so the screen height bounds it, and the
        // qualifiers make that 1200dp.
        TestHost.idleUntil { list.childCount == 3 }
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.card_topic).text.toString() }
        assertEquals(listOf("Bikini Skins Pack", "Beach House Map", "Sun Hats Add-on"), titles)
    }
}
