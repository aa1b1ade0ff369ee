/*
 * Runs download searches through a child download list that is given its data instead of loading
 * it. The host activity's toolbar gets the search title and an up arrow; the list fragment is
 * found or added once the view exists. Each keyboard search empties the list, asks the list's view
 * model for results within the folder path, and records the query.
 */
package br.com.velrerix.presentation.download.fragments.download_search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import br.com.velrerix.databinding.FragmentDownloadSearchBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType

/**
 * The downloads search: a search box over a search list (with its categories), inside the folder given as
 * "DOWNLOAD_FOLDER_PATH" when there is one. Each search is kept in the search history.
 */
class SearchFragment : Fragment() {
    private lateinit var binding: FragmentDownloadSearchBinding
    private var list: DownloadListFragment? = null

    /**
     * An empty path counts as no folder, so the search then covers every folder.
     */
    private val folderPath: String?
        get() = arguments?.getString("DOWNLOAD_FOLDER_PATH")?.takeIf { it.isNotEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadSearchBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbarDefault.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.download_search_hint)
        }
        // A restored child is reused; otherwise a new one is added with commitNow so it is
        // attached before the first search. With RECEIVE its loadOnStart defaults to false, so it
        // stays empty until a search.
        list = childFragmentManager.findFragmentById(R.id.download_search_list) as? DownloadListFragment
            ?: DownloadListFragment(DownloadListParams(DownloadListType.SEARCH_LIST, DownloadListFrom.RECEIVE)).also {
                childFragmentManager.beginTransaction().add(R.id.download_search_list, it).commitNow()
            }
        binding.downloadSearchText.setOnEditorActionListener { field, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            val query = field.text.toString()
            // Emptied first so results of the last query do not stay on screen while the new ones
            // load.
            list?.clearAdapter()
            list?.getListViewModel()?.apply {
                fetchData(query, null, folderPath)
                saveSearch(query)
            }
            true
        }
    }
}
