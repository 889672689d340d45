/*
 * Fragment that shows contentList in a vertical RecyclerView through ContentAdapter and wires the
 * favorites button to FavoritesButtonListener. contentList must be set before the view is created,
 * because the adapter receives it only once, in onCreateView.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.ContentAdapter

import androidx.fragment.app.Fragment

import com.manymods.newapp.interfaces.ContentM

import net.sorokinapps.bikini.R

import java.util.ArrayList

class ContentListFragment : Fragment() {
    lateinit var recycler: RecyclerView
    var contentList: List<ContentM> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_list, container, false)
        recycler = rootView.findViewById(R.id.recycler_content_list)
        recycler.layoutManager = LinearLayoutManager(getContext())
        // The cast needs contentList to be an ArrayList at runtime; the default value is one.
        recycler.adapter = ContentAdapter(contentList as ArrayList<ContentM>, requireContext(), this)
        rootView.findViewById<Button>(R.id.favorites_button).setOnClickListener(FavoritesButtonListener(this))
        return rootView
    }
}
