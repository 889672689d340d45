/*
 * Shows a caller-supplied list of content items in a vertical list, reusing the shared list layout
 * with its favorites button hidden. Main.openFavorites fills contentList with the cached favorites
 * before showing the fragment.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SimpleContentAdapter
import com.manymods.newapp.interfaces.ContentM
import net.sorokinapps.bikini.R

/**
 * contentList must be assigned before the view is created, or onCreateView throws
 * UninitializedPropertyAccessException.
 */
class FavoritesFragment : Fragment() {
    /**
     * Kept as a field once the view exists; it is assigned only in onCreateView.
     */
    lateinit var recycler: RecyclerView
    lateinit var contentList: ArrayList<ContentM>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_list, container, false)
        val favoritesButton: Button = rootView.findViewById(R.id.favorites_button)
        // This list never shows the favorites button.
        favoritesButton.visibility = View.GONE
        recycler = rootView.findViewById(R.id.recycler_content_list)
        recycler.layoutManager = LinearLayoutManager(context)
        // The adapter gets contentList itself and this fragment; onCreateView runs while the
        // fragment is attached, so requireContext returns a context here.
        recycler.adapter = SimpleContentAdapter(contentList, requireContext(), this)
        return rootView
    }


}
