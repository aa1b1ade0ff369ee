/*
 * Shows the folders passed in the arguments in a two-column grid and lets "more" reveal the rest.
 * The folders go into the view model once; from there, observers hand them to the adapter and show
 * or hide the "more" button through hasMore. Tapping "more" expands the adapter and tells the view
 * model to hide the button.
 */
package br.com.velrerix.presentation.download.fragments.folder_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.download.folders.DownloadFolderAdapter
import app.download.folders.DownloadFolderViewModel
import br.com.velrerix.databinding.FragmentDownloadFolderListBinding
import br.com.velrerix.domain.model.download.DownloadFolder
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The folders of the downloads home ("DOWNLOAD_FOLDER_LIST"): six at first, the rest on "more"; a folder opens its content. */
class DownloadFolderListFragment : Fragment() {
    private val viewModel: DownloadFolderViewModel by viewModel()
    private lateinit var binding: FragmentDownloadFolderListBinding
    /**
     * Held by the fragment rather than the view, so it outlives a view being rebuilt while the
     * fragment stays.
     */
    private val adapter = DownloadFolderAdapter(limited = true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadFolderListBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.downloadFolderList.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.downloadFolderList.adapter = adapter
        binding.downloadFolderMore.setOnClickListener {
            adapter.expand()
            // Expanding alone leaves the button; hideMore turns hasMore false and the observer
            // then hides it.
            viewModel.hideMore()
        }
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.folders.observe(viewLifecycleOwner) { adapter.onItemSelected(it) }
        viewModel.hasMore.observe(viewLifecycleOwner) { binding.downloadFolderMore.visibility = if (it) View.VISIBLE else View.GONE }
        // Published only while the view model holds no folders, so a rebuilt view does not publish
        // them again; a missing or wrong-typed argument gives an empty list, and the cast does not
        // check element types.
        if (viewModel.folders.value == null) {
            viewModel.publishFolders(arguments?.getSerializable("DOWNLOAD_FOLDER_LIST") as? List<DownloadFolder> ?: emptyList())
        }
    }
}
