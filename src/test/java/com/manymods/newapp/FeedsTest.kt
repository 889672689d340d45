/*
 * Checks the three server feeds Main requests at start: apps.json and more_apps.json fill one list
 * of app cards, and server.json fills the server panel. Responses come from a local test server,
 * with JSON bodies built by small helpers so each test states only the names and active flag that
 * matter. The paused case holds a response on a latch to show that an array arriving while paused
 * is parked and applied on resume.
 */
package com.manymods.newapp

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.manymods.newapp.TestHost.idleUntil
import com.manymods.newapp.TestHost.item
import net.sorokinapps.bikini.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedsTest {
    /**
     * One app entry with the four string fields handleApps reads.
     */
    private fun app(name: String) = """{"img": "${TestHost.SERVER}a.png", "name": "$name", "rating": "4.5", "url": "https://example.com/$name"}"""
    /**
     * apps.json wraps its list in an object under apps, while more_apps.json is a bare array.
     */
    private val apps = "/apps.json" to { """{"apps": [${app("Editor")}]}""".toByteArray() }
    /**
     * is_active is a string, "1" or "0", which decides whether the panel shows.
     */
    private fun server(active: String) = "/server.json" to {
        """{"name": "Beach Craft", "description": "Islands", "image": "${TestHost.SERVER}a.png", "ip": "play.example.net", "is_active": "$active"}""".toByteArray()
    }

    @Test
    fun moreAppsShowsBothFeedsAndOpensAnApp() = TestHost.serve(mapOf(apps, "/more_apps.json" to { "[${app("Maps")}]".toByteArray() })) {
        val main = TestHost.start(listOf(item("Pack", "", 1))).get()
        // One app from each feed, merged into listApps.
        idleUntil { main.listApps.size == 2 }
        val list = main.findViewById<RecyclerView>(R.id.recycler_content_list)
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        idleUntil { main.findViewById<View>(R.id.card_button_more) != null }
        main.findViewById<View>(R.id.card_button_more).performClick()
        idleUntil { main.findViewById<RecyclerView>(R.id.recycler_more_apps)?.childCount == 2 }
        val grid = main.findViewById<RecyclerView>(R.id.recycler_more_apps)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // Row order depends on which feed answered first, so names are compared as a set and rows
        // found by name.
        val names = (0..1).map { grid.getChildAt(it).findViewById<TextView>(R.id.app_ad_name).text.toString() }
        assertEquals(setOf("Editor", "Maps"), names.toSet())
        grid.getChildAt(names.indexOf("Maps")).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://example.com/Maps", open.dataString)
        // From here a start with no resolving activity throws; the second tap must start nothing
        // and not crash.
        shadowOf(main.application).checkActivities(true)
        grid.getChildAt(names.indexOf("Maps")).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun appsArrivingWhilePausedAreShownOnResume() {
        val release = CountDownLatch(1)
        TestHost.serve(mapOf("/more_apps.json" to { release.await(5, TimeUnit.SECONDS); "[${app("Maps")}]".toByteArray() })) {
            val controller = TestHost.start()
            val main = controller.get()
            // Pausing before the response is released makes the listener park the array.
            controller.pause()
            release.countDown()
            idleUntil { main.deferredApps != null }
            // Nothing is added to the list while paused.
            assertEquals(0, main.listApps.size)
            // Resume applies the parked array once and clears the field.
            controller.resume()
            assertEquals("Maps", main.listApps.single().name)
            assertNull(main.deferredApps)
        }
    }

    @Test
    fun activeServerFillsThePanelAndCopiesItsIp() {
        TestHost.serve(mapOf(server("1"))) {
            val main = TestHost.start().get()
            val panel = main.findViewById<View>(R.id.ads_app_linear)
            idleUntil { panel.visibility == View.VISIBLE }
            assertEquals("Beach Craft", main.findViewById<TextView>(R.id.server_name).text.toString())
            assertEquals("play.example.net", main.findViewById<TextView>(R.id.server_ip).text.toString())
            panel.performClick()
            val clipboard = main.getSystemService(ClipboardManager::class.java)
            assertEquals("play.example.net", clipboard.primaryClip!!.getItemAt(0).text.toString())
            assertEquals("Server address play.example.net copied", ShadowToast.getTextOfLatestToast())
        }
        TestHost.serve(mapOf(server("0"), apps)) {
            val main = TestHost.start().get()
            idleUntil { main.listApps.size == 1 }
            // Nothing marks the panel staying hidden, so the test sleeps for the server reply,
            // then drains the main looper.
            Thread.sleep(200)
            idleUntil { true }
            // An inactive server leaves the panel hidden.
            assertEquals(View.GONE, main.findViewById<View>(R.id.ads_app_linear).visibility)
        }
    }
}
