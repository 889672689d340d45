package app.dialogs

import android.view.View
import androidx.cardview.widget.CardView

import com.manymods.newapp.activities.Main

import net.sorokinapps.bikini.R

class NextScreenClickListener(private val _fragment: DownloadFragment, private val _contentList: ArrayList<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        (_fragment.getActivity() as Main).onUserAction()

        // Resynced from the pager, so pages reached by swiping are counted too.
        _fragment.retryCount = _fragment.screenPager.currentItem

        if (_fragment.retryCount < _contentList.size - 1) {
            _fragment.retryCount += 1
            _fragment.screenPager.currentItem = _fragment.retryCount
        }
        // Reaching the last page sets isAttached. For example, with 3 items this happens at index
        // 2. Nothing here clears it.
        if (_fragment.retryCount == _contentList.size - 1) {
            _fragment.isAttached = true
        }
        // Once isAttached is set, Next is hidden and the download card is shown.
        if (_fragment.isAttached) {
            _fragment.buttonNext.visibility = View.GONE
            _fragment.getView()?.findViewById<CardView>(R.id.download_page_card_button_download)!!.visibility = View.VISIBLE
        }
    }
}
