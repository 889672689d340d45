/*
 * Drives the content list, item page and favorites through a Main started with two items, checking
 * what the user sees on screen. Images come from a local test server, and native graphics mode
 * lets the test read real pixels from the decoded bitmaps. The favorites case also checks that the
 * starred list is written to preferences and read back by a fresh start.
 */
package com.manymods.newapp

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.consent.ContentCache
import com.manymods.newapp.TestHost.item
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import net.sorokinapps.bikini.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentTest {
    /**
     * The first item's image is served by the test host; the second has an empty URL, so its card
     * must fall back to a placeholder.
     */
    private val items = listOf(item("Skins", TestHost.SERVER + "a.png", 1), item("Map", "", 1))

    private fun rows(main: android.app.Activity): List<View> {
        val list = main.findViewById<RecyclerView>(R.id.recycler_content_list)
        // RecyclerView lays out rows after the adapter is set, so this waits until every adapter
        // item has a child view.
        TestHost.idleUntil { list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Casts the row image's drawable to BitmapDrawable and returns the colour at its centre.
     */
    private fun pixel(row: View, id: Int) =
        ((row.findViewById<ImageView>(id).drawable as BitmapDrawable).bitmap).let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    fun listShowsTitlesAndImages() {
        TestHost.serve(mapOf("/a.png" to { TestHost.png })) {
            val main = TestHost.start(items).get()
            val rows = rows(main)
            assertEquals(listOf("Skins", "Map"), rows.map { it.findViewById<TextView>(R.id.card_topic).text.toString() })
            // Each wait ends only once loading is done: the served image's centre must match its
            // colour, and the empty-URL row must show a different placeholder colour.
            TestHost.idleUntil { pixel(rows[0], R.id.card_image) == 0xFFFFC107.toInt() }
            TestHost.idleUntil { pixel(rows[1], R.id.card_image) == 0xFFBDBDBD.toInt() }
        }
    }

    @Test
    fun cardOpensItsPageAndBackReturns() {
        val controller = TestHost.start(items)
        val main = controller.get()
        rows(main)[0].performClick()
        TestHost.idleUntil { main.findViewById<View>(R.id.full_topic) != null }
        assertEquals("Skins", main.findViewById<TextView>(R.id.full_topic).text.toString())
        assertEquals("Skins for you", main.findViewById<TextView>(R.id.full_descr).text.toString())
        val pager = main.findViewById<ViewPager>(R.id.view_pager)
        val indicator = main.findViewById<IndefinitePagerIndicator>(R.id.viewpager_pager_indicator)
        assertEquals(2, pager.adapter!!.count)
        // Moving the pager must move the indicator with it, which shows the two are attached.
        pager.currentItem = 1
        assertEquals(1, indicator.currentPage)
        assertTrue(main.findViewById<View>(R.id.card_button_more).hasOnClickListeners())
        assertTrue(main.findViewById<View>(R.id.card_button_download).hasOnClickListeners())
        // Back pops the item page off the back stack and the list fragment is rebuilt.
        main.onBackPressedDispatcher.onBackPressed()
        TestHost.idleUntil { main.findViewById<View>(R.id.recycler_content_list) != null }
    }

    @Test
    fun starsKeepFavoritesAcrossRestarts() {
        var main = TestHost.start(items).get()
        val star = { rows(main)[0].findViewById<ImageView>(R.id.add_to_favorite) }
        // The star toggles at once and saves the whole favorites list as JSON under fav.
        star().performClick()
        assertEquals(R.drawable.filled_star, shadowOf(star().drawable).createdFromResId)
        val prefs = main.getSharedPreferences("favPrefs", Context.MODE_PRIVATE)
        assertTrue(prefs.getString("fav", "")!!.contains("\"title\":\"Skins\""))

        // A restart: the process starts again with empty caches and reads the saved list back.
        main = TestHost.start(items).get()
        assertEquals(listOf("Skins"), ContentCache.favorites!!.map { it.title })
        main.findViewById<View>(R.id.favorites_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val favorites = rows(main)
        assertEquals(1, favorites.size)
        // In the favorites list the star is hidden, so items are unstarred only from the main
        // list.
        assertEquals(View.INVISIBLE, favorites[0].findViewById<View>(R.id.add_to_favorite).visibility)
        favorites[0].performClick()
        TestHost.idleUntil { main.findViewById<TextView>(R.id.full_topic)?.text.toString() == "Skins" }

        main.onBackPressedDispatcher.onBackPressed()
        // One back leaves the item page, the second leaves favorites, returning to the main list.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Unstarring also removes the item from the stored list.
        star().performClick()
        assertEquals(R.drawable.star, shadowOf(star().drawable).createdFromResId)
        assertFalse(prefs.getString("fav", "")!!.contains("Skins"))
    }
}
