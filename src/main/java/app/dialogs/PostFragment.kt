/*
 * Shows one post from a ContentM argument: its screens in a pager with an indicator, its title,
 * and its HTML description. It also wires the buttons for more apps and for download. The post is
 * read in onCreate and drawn in onViewCreated, so the post, and with it the page, is rebuilt from
 * the fragment arguments on each recreation.
 */
package app.dialogs

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.adapter.ScreenPagerAdapter
import com.manymods.newapp.interfaces.ContentM
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import net.sorokinapps.bikini.R

class PostFragment : Fragment() {
    lateinit var screenPager: ViewPager

    companion object {
        const val STATE_EMPTY = 0
    }

    var content: ContentM? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Only a value under "param1" that really is a ContentM is taken. A missing or
            // differently typed value leaves content null.
            if (it.getSerializable("param1") is ContentM) {
                content = it.getSerializable(
                    "param1"
                ) as ContentM
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_post, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a post the method returns before filling any view, which leaves the inflated
        // layout in its default state.
        val post = content ?: return
        val badgeNew: ImageView = requireView().findViewById(R.id.image_badge)
        // Raises the badge above its sibling views in the parent's drawing order, so the pager
        // does not cover it.
        badgeNew.bringToFront()
        val pagerIndicator = requireView().findViewById<IndefinitePagerIndicator>(
            R.id.viewpager_pager_indicator
        )
        screenPager = requireView().findViewById(R.id.view_pager)
        val adapter = ScreenPagerAdapter(requireContext(), post.screens)
        screenPager.adapter = adapter

        // Move the page indicator from its previous pager to this one, starting on the pager's
        // current page rather than waiting for the first scroll.
        pagerIndicator.attachToViewPager(screenPager)

        val topic: TextView = requireView().findViewById(R.id.full_topic)
        topic.text = post.title

        // On API 24 and above the compact mode is passed explicitly. Older versions use the
        // single-argument fromHtml, which has no mode parameter there.
        val descriptionText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(post.description, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(post.description)
        }
        val description: TextView = requireView().findViewById(R.id.full_descr)
        description.text = descriptionText

        val cardMoreButton: CardView = requireView().findViewById(R.id.card_button_more)
        // Both listeners receive this fragment, through which they reach its state.
        cardMoreButton.setOnClickListener(MoreAppsClickListener(this))
        val cardDownloadButton: CardView = requireView().findViewById(R.id.card_button_download)
        cardDownloadButton.setOnClickListener(DownloadItemClickListener(this))
    }


}
