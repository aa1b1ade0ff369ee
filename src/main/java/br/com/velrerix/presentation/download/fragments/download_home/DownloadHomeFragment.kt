/*
 * Shows either the downloads home screen or the contents of one download folder, depending on
 * whether a folder content id arrives in the arguments. onCreateView reads the arguments and asks
 * the activity-shared view model to fetch the folder content, and onViewCreated then picks or
 * builds the list fragment and observes the fetch result. On success it adds the list and folder
 * child fragments to their containers if they are not already there, binds the list's view model
 * and, when items exist, wires the category chips to that list. The folder path from the arguments
 * goes along to the search screen and to each category reload.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import br.com.velrerix.databinding.DownloadHomeBinding
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import app.model.paging.Page
import br.com.velrerix.jesuscopy.R
import app.mobile.core.presentation.common.category.CategoryItem
import br.com.velrerix.presentation.base.components.CategoryButtonViewDownloads
import br.com.velrerix.presentation.base.fragment.BaseFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.download.fragments.folder_list.DownloadFolderListFragment
import br.com.velrerix.presentation.download.pages.download_search.DownloadSearchActivity
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DownloadHomeFragment :
    BaseFragment(),
    HomeProActivity.HomeNavigable {

    private lateinit var binding: DownloadHomeBinding

    /**
     * sharedViewModel scopes this view model to the host activity, so other fragments of the same
     * activity share its fetch state.
     */
    private val viewModel: DownloadHomeViewModel by sharedViewModel()

    /**
     * Assigned in setupFolderContent during onViewCreated; until then it is null, which is why the
     * category code uses safe calls.
     */
    private var listFragment: DownloadListFragment? = null

    /**
     * Null means no folder was given and the home list is shown; setupFolderContent also treats 0
     * as no folder.
     */
    private var folderContentId: Int? = null

    /**
     * Caminho da pasta de origem.
     */
    private var folderPath: String = ""

    /**
     * Nome da pasta de origem.
     */
    private var folderName: String = ""

    override val toolbar: Toolbar get() = binding.toolbarDefault.toolbar

    /**
     * Read from the arguments in onCreateView and applied in setupToolbar to show or hide the up
     * arrow.
     */
    private var homeUpEnabled: Boolean = false

    /**
     * Falls back to the download option string when no folder name was passed.
     */
    override val title: String
        get() = folderName.ifEmpty {
            getString(R.string.option_download)
        }

    override fun onFragmentSelected() {}

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setting the lifecycle owner lets LiveData bound in the layout update while the view is
        // alive.
        binding = DownloadHomeBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@DownloadHomeFragment.viewModel
        }

        // Without this call onCreateOptionsMenu is never invoked and the search action does not
        // appear.
        setHasOptionsMenu(true)

        arguments?.let {
            // getInt returns 0 for a missing key, so 0 becomes null; for example, no argument
            // gives 0, then null, then the home list with the RECEIVE filter.
            folderContentId = it.getInt("DOWNLOAD_FOLDER_CONTENT_ID").let { id ->
                if (id == 0) null else id
            }
            folderPath = it.getString("DOWNLOAD_FOLDER_PATH", "")
            folderName = it.getString("DOWNLOAD_FOLDER_NAME", "")

            homeUpEnabled = it.getBoolean("br.com.velrerix.home_up_enabled_bundle_arg", false)
        }

        // The fetch starts before the view exists; its result is consumed by the observer set up
        // in setupFolderContent.
        viewModel.fetchData(folderContentId)

        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_downloads_home_search, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_search -> {
                // The current folder path travels under DOWNLOAD_FOLDER_PATH; on the home screen
                // it is the empty default.
                val intent = Intent(context, DownloadSearchActivity::class.java).apply {
                    putExtra("DOWNLOAD_FOLDER_PATH", folderPath)
                }

                requireContext().startActivity(intent)

                true
            }

            else -> super.onOptionsItemSelected(item)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // When the fragment is recreated, the fragment manager restores the list and folder
        // fragments itself, so the restored list fragment is reused rather than built again.
        setupFolderContent()
    }

    /**
     * Define os comportamentos dos categorias de downloads.
     *
     * @param defaultCategory categoria padrão para todas categorias.
     * @param page página das categorias de download.
     */
    private fun onCategoriesChanged(defaultCategory: CategoryItem, page: Page<DownloadCategory>?) {
        // A null page is ignored, while a page with no items hides the content.
        page?.let {
            if (it.items.isNotEmpty()) {
                // The "all" entry is set first and then the mapped categories; categories with a
                // null id are dropped by mapNotNull.
                binding.downloadListCategories.setCategories(listOf(defaultCategory))
                binding.downloadListCategories.setCategories(
                    it.items.mapNotNull { category ->
                        category.id?.let { id -> CategoryItem(id, category.title) }
                    }
                )
            } else {
                viewModel.hideContent()
            }
        }
    }

    /**
     * Observa as mudanças nas categorias.
     */
    private fun observeCategories() {
        // Id 0 marks the "all" entry, which the click handler treats as no category filter.
        val defaultCategory = CategoryItem(0, null, R.string.news_list_filter_all)

        // Nothing is observed if listFragment is null or its view model gives no category
        // LiveData.
        listFragment?.getListViewModel()?.getCategoryListLive()?.observe(viewLifecycleOwner, { page ->
            onCategoriesChanged(defaultCategory, page)
        })
    }

    /**
     * Evento de click nas categorias.
     */
    private fun setupCategoriesListener() {
        binding.downloadListCategories.run {
            setOnClickListener {
                // A null id is stored as 0, the same value as the "all" entry.
                viewModel.setSelectedFolderId(it.id ?: 0)

                // The old rows are cleared so the following fetch does not mix results from two
                // categories.
                listFragment?.clearAdapter()

                // Id 0 reloads without a category filter and any other id filters by that
                // category; both keep the folder path.
                if (it.id == 0L) {
                    listFragment?.getListViewModel()?.fetchData(null, null, folderPath)
                    viewModel.showLoading()
                } else {
                    listFragment?.getListViewModel()?.fetchData(null, it.id, folderPath)
                    viewModel.hideLoading()
                }
            }
        }
    }

    private fun setupFolderContent() {
        // Reuses a list fragment already in the container; otherwise it builds one. For example,
        // folderContentId 5 gives a list filtered to GET entries with folderId 5, while null gives
        // the home list of RECEIVE entries.
        listFragment = requireActivity().supportFragmentManager
            .findFragmentById(R.id.download_home_list_fragment) as? DownloadListFragment
            ?: if (folderContentId != null && folderContentId != 0) {
            DownloadListFragment(
                DownloadListParams(
                    DownloadListType.HOME_OR_FOLDER_RELATED_LIST,
                    filterByFromValue = DownloadListFrom.GET,
                    navigateToFolderEnabled = true,
                    folderId = folderContentId
                )
            )
        } else {
            // Listagem da Home é somente de arquivos que possuem DownloadList.from = RECEIVE.
            DownloadListFragment(
                DownloadListParams(
                    DownloadListType.HOME_OR_FOLDER_RELATED_LIST,
                    filterByFromValue = DownloadListFrom.RECEIVE,
                    navigateToFolderEnabled = true
                )
            )
        }

        // Only SUCCESS is handled, and its data is cast to DownloadFolderContent; other statuses
        // leave the screen unchanged.
        viewModel.fetchResultState.observe(viewLifecycleOwner, { resource: Resource<*> ->
            if (resource.status == Status.SUCCESS) {
                val folderContent = resource.data as DownloadFolderContent

                requireActivity().supportFragmentManager.apply {
                    // The null check stops a restored or already added list fragment from being
                    // added again when another success arrives; a new one gets the fetched items
                    // under FIRST_PAGING_ITEMS.
                    if (findFragmentById(R.id.download_home_list_fragment) == null) {
                        listFragment?.arguments = bundleOf(
                            "FIRST_PAGING_ITEMS" to folderContent.items
                        )

                        beginTransaction().apply {
                            add(
                                R.id.download_home_list_fragment,
                                listFragment!!
                            )

                            commit()
                        }
                    }

                    // The folder list is created from its class with the fetched folders in its
                    // arguments, again only when the container is empty.
                    if (findFragmentById(R.id.download_home_folders_fragment) == null) {
                        beginTransaction().apply {
                            replace(
                                R.id.download_home_folders_fragment,
                                DownloadFolderListFragment::class.java,
                                bundleOf(
                                    "DOWNLOAD_FOLDER_LIST" to folderContent.folders
                                )
                            )

                            commit()
                        }
                    }
                }

                // Gives the layout binding the list fragment's view model, or null if no list
                // fragment exists.
                binding.listModel = listFragment?.getListViewModel()

                // Category observation and click handling are set up only when the fetched content
                // has items; otherwise the content is hidden.
                if (folderContent.items.isNullOrEmpty().not()) {
                    observeCategories()
                    setupCategoriesListener()

                    viewModel.showContent()
                } else {
                    viewModel.hideContent()
                }
            }
        })
    }

    /**
     * Runs in onViewCreated, after onCreateView has read the arguments, so homeUpEnabled and the
     * title already reflect them.
     */
    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarDefault.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(homeUpEnabled)
        // Uses the title getter, so a folder screen shows its folder name and the home screen
        // shows the download option string.
        requireActivity().title = title
    }
}
