package app.dialogs

import android.view.View
import androidx.cardview.widget.CardView

import com.manymods.newapp.activities.Main

import net.sorokinapps.bikini.R

class NextScreenClickListener(private val fragment: DownloadFragment, private val instructions: ArrayList<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.getActivity() as Main).onUserAction()

        // Resynced from the pager, so pages reached by swiping are counted too.
        fragment.currentPage = fragment.instructionPager.currentItem

        if (fragment.currentPage < instructions.size - 1) {
            fragment.currentPage += 1
            fragment.instructionPager.currentItem = fragment.currentPage
        }
        // Reaching the last page sets reachedLastPage. For example, with 3 items this happens at
        // index 2. Nothing here clears it.
        if (fragment.currentPage == instructions.size - 1) {
            fragment.reachedLastPage = true
        }
        // Once reachedLastPage is set, Next is hidden and the download card is shown.
        if (fragment.reachedLastPage) {
            fragment.buttonNext.visibility = View.GONE
            fragment.getView()?.findViewById<CardView>(R.id.download_page_card_button_download)!!.visibility = View.VISIBLE
        }
    }
}
