/*
 * Lists the titles of the news held by the shared HomeStarterViewModel and, while that list is
 * empty, shows the home state's error message in its place. sharedViewModel gives the fragment the
 * activity's instance, so it reads the home the activity already loaded.
 */
package br.com.velrerix.presentation.home.starter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.jesuscopy.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The drawer home's main page: the loaded home's news titles, or why the home could not load. */
class HomeMainFragment : Fragment() {
    private val viewModel: HomeStarterViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.starter_home_main_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<ListView>(R.id.starter_main_list)
        val message = view.findViewById<TextView>(R.id.starter_main_message)
        // The message TextView is the ListView's empty view, so it appears only while the adapter
        // has no rows.
        list.emptyView = message
        viewModel.getNews().observe(viewLifecycleOwner) { news ->
            list.adapter = ArrayAdapter(requireContext(), R.layout.item_profile_menu, news.map { it.title.orEmpty() })
        }
        // Any state other than Error clears the text, so a later successful load removes the old
        // message.
        viewModel.getHomeState().observe(viewLifecycleOwner) { state ->
            message.text = if (state is Resource2.Error) state.message else null
        }
    }

    companion object {
        fun newInstance(): HomeMainFragment = HomeMainFragment()
    }
}
