/*
 * Walks the download flow end to end against a local server: the item page's Download button opens
 * a three-page instruction pager, its last page shows the download card, and the card's dialog
 * saves every file into the app's external downloads folder. Shared helpers do the navigation, so
 * each test differs only in its tail. Cases cover the saved files and file list, a missing file,
 * leaving mid-download, the rating dialog, and installing each file into the game.
 */
package com.manymods.newapp

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.dialogs.DownloadFragment
import app.dialogs.MoreAppsFragment
import com.codemybrainsout.ratingdialog.RatingDialog
import com.manymods.newapp.TestHost.idleUntil
import com.manymods.newapp.TestHost.item
import com.manymods.newapp.activities.Main
import net.sorokinapps.bikini.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * Bodies are lambdas so a test can wrap them, as the leaving case does to hold the response
     * back.
     */
    private val files = mapOf("/files/Pack1.mcpack" to { "first".toByteArray() }, "/files/Pack2.mcpack" to { "second".toByteArray() })

    /** From the list: the item's page, its Download button, then Next up to the download card. */
    private fun openDownloadPage(files: Int = 2): Main {
        // files sets how many download URLs the item carries; the leaving case uses one.
        val main = TestHost.start(listOf(item("Pack", TestHost.SERVER + "a.png", files))).get()
        val list = main.findViewById<RecyclerView>(R.id.recycler_content_list)
        idleUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        idleUntil { main.findViewById<View>(R.id.card_button_download) != null }
        main.findViewById<View>(R.id.card_button_download).performClick()
        idleUntil { main.findViewById<View>(R.id.btn_next) != null }
        return main
    }

    private fun fragment(main: Main) = main.supportFragmentManager.findFragmentById(R.id.container) as DownloadFragment

    private fun startDownload(main: Main): AlertDialog {
        // Two Next taps reach the third pager page, where the download card is visible.
        repeat(2) { main.findViewById<View>(R.id.btn_next).performClick() }
        main.findViewById<View>(R.id.download_page_card_button_download).performClick()
        // The card opens an alert dialog whose own button starts the download.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<Button>(R.id.alert_button_download).performClick()
        return dialog
    }

    /** Downloads both files and closes the dialog: the file list shows. */
    private fun downloadAll(main: Main) {
        val dialog = startDownload(main)
        val button = dialog.findViewById<Button>(R.id.alert_button_download)
        val folder = main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // "first" is 5 bytes and "second" 6, so the wait ends only when both files are fully
        // written and the button reads close.
        idleUntil { button.text == "close" && File(folder, "Pack2.mcpack").length() == 6L && File(folder, "Pack1.mcpack").length() == 5L }
        assertEquals("second", File(folder, "Pack2.mcpack").readText())
        // A real download drives the bar from 0 to 100 through DownloadProgressListener.
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.line_progress).progress)
        assertEquals("100%", dialog.findViewById<TextView>(R.id.alert_progress).text.toString())
        button.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun downloadPageShowsInstructionsThenTheDownloadCard() {
        val main = openDownloadPage()
        val pager = main.findViewById<ViewPager>(R.id.pager_install)
        // Two instruction pages come before the download page.
        assertEquals(3, pager.adapter!!.count)
        assertNotNull(main.findViewById<android.widget.ImageView>(R.id.download_page_image).drawable)
        val card = main.findViewById<View>(R.id.download_page_card_button_download)
        main.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(View.GONE, card.visibility)
        main.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(2, pager.currentItem)
        // On the last page Next is hidden and the card is shown instead.
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_next).visibility)
        assertEquals(View.VISIBLE, card.visibility)
    }

    @Test
    fun downloadSavesEveryFileThenShowsTheFilesAndTheRateDialog() = TestHost.serve(files) {
        val main = openDownloadPage()
        downloadAll(main)
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewFiles)
        idleUntil { list.visibility == View.VISIBLE && list.childCount == 2 }
        assertEquals("Pack1.mcpack", list.getChildAt(0).findViewById<TextView>(R.id.file_name).text.toString())
        // After downloading, the card gives way to the file list and the title becomes an install
        // hint.
        assertEquals(View.GONE, main.findViewById<View>(R.id.download_page_card_button_download).visibility)
        assertEquals("Tap a file to install it", main.findViewById<TextView>(R.id.download_page_topic).text.toString())
        // The rate prompt follows a complete download.
        assertTrue(ShadowDialog.getLatestDialog() is RatingDialog)
    }

    @Test
    fun missingFileGivesTheToastAndLeavingCancels() {
        // An empty map makes every file request fail, which must give a toast and close the
        // dialog.
        TestHost.serve(emptyMap()) {
            val dialog = startDownload(openDownloadPage())
            idleUntil { ShadowToast.getTextOfLatestToast() == "Unable to download the file" }
            assertFalse(dialog.isShowing)
        }
        val release = CountDownLatch(1)
        // Each body waits on the latch, so the download is still pending when the user goes back.
        TestHost.serve(files.mapValues { (_, body) -> { release.await(5, TimeUnit.SECONDS); body() } }) {
            val main = openDownloadPage(1)
            val fragment = fragment(main)
            startDownload(main)
            main.onBackPressedDispatcher.onBackPressed()
            idleUntil { !fragment.isAdded }
            release.countDown()
            // The sleep lets the released download finish on its thread; the idle pass then runs
            // any callbacks it posted.
            Thread.sleep(300)
            idleUntil { true }
            // A result arriving after the fragment was removed must not mark it finished.
            assertFalse(fragment.isDownloadFinished)
        }
    }

    @Test
    fun highRatingIsStoredAndOpensTheStore() = TestHost.serve(files) {
        val main = openDownloadPage()
        downloadAll(main)
        (ShadowDialog.getLatestDialog() as RatingDialog).ratingBarView.rating = 3f
        // A rating of 3 does not store rate_d.
        assertFalse(main.getSharedPreferences("app_n_prefs", Context.MODE_PRIVATE).contains("rate_d"))
        // With the flag set by hand, the card and dialog button bring up a fresh rating dialog
        // without another download.
        fragment(main).isDownloadFinished = true
        main.findViewById<View>(R.id.download_page_card_button_download).performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<Button>(R.id.alert_button_download).performClick()
        val rating = ShadowDialog.getLatestDialog() as RatingDialog
        rating.ratingBarView.rating = 5f
        assertTrue(main.getSharedPreferences("app_n_prefs", Context.MODE_PRIVATE).getBoolean("rate_d", false))
        // A high rating stores rate_d, opens this app's store page and closes the dialog.
        assertEquals("market://details?id=net.sorokinapps.bikini", shadowOf(main).nextStartedActivity.dataString)
        assertFalse(rating.isShowing)
    }

    @Test
    fun installOpensTheFileInMinecraftAndTheLastRowShowsMoreApps() = TestHost.serve(files) {
        val main = openDownloadPage()
        downloadAll(main)
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewFiles)
        idleUntil { list.childCount == 2 }
        for (row in 0..1) {
            list.getChildAt(row).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            val button = dialog.findViewById<Button>(R.id.alert_button_download)
            button.performClick()
            // Each row first runs the progress task; its button reads open file when the task
            // ends.
            idleUntil { button.text == "open file" }
            // Unlike a real download, the progress task's bar ends at 5000 rather than 100, while
            // the label still reads 100%.
            assertEquals(5000, dialog.findViewById<ProgressBar>(R.id.line_progress).progress)
            assertEquals("100%", dialog.findViewById<TextView>(R.id.alert_progress).text.toString())
            button.performClick()
            // Opening a file greys that row's button.
            assertEquals(main.getColor(R.color.grey_500), list.getChildAt(row).findViewById<TextView>(R.id.file_button).currentTextColor)
            val chooser = shadowOf(main).nextStartedActivity
            val open = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("com.mojang.minecraftpe", open.`package`)
            // The FileProvider maps the downloads folder to a downloads path, and the chooser's
            // inner intent is limited to the game package.
            assertEquals("content://net.example.bikini.provider/downloads/Pack${row + 1}.mcpack", open.dataString)
        }
        // Opening the last row also replaces the screen with the more-apps list.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is MoreAppsFragment }
    }
}
