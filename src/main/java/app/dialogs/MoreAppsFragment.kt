/*
 * Shows the entries of the companion list apps as a two-column grid of cards through
 * MoreAppsAdapter.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MoreAppsAdapter
import app.model.CardItem
import net.sorokinapps.bikini.R
import java.util.ArrayList

class MoreAppsFragment : Fragment() {
    lateinit var listOfApps: RecyclerView


    companion object {
        /**
         * Kept in the companion object, so every instance shares one mutable list. Whatever it
         * holds when onCreateView runs is what the adapter receives.
         */
        var apps = ArrayList<CardItem>()
        /**
         * Declared as a nullable constant that is always null.
         */
        val NO_INSTANCE: MoreAppsFragment? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_more_apps, container, false)
        listOfApps = rootView.findViewById(R.id.recycler_more_apps)
        listOfApps.layoutManager = GridLayoutManager(context, 2)
        val adapter = MoreAppsAdapter(apps, requireContext())
        listOfApps.adapter = adapter
        return rootView
    }
}
