package br.com.velrerix.presentation.news.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.core.model.page.Page
import br.com.velrerix.databinding.FragmentNewsBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.news.detail.NewsDetailActivity
import br.com.velrerix.ui.common.category.CategoryItem
import br.com.velrerix.ui.common.decoration.GridSpacingItemDecoration
import br.com.velrerix.ui.common.decoration.ListSpacingItemDecoration
import br.com.velrerix.presentation.base.decoration.SpacingItemDecoration
import br.com.velrerix.presentation.base.fragment.BaseFragment
import br.com.velrerix.ui.common.listener.PagedScrollListener
import br.com.velrerix.ui.news.list.NewsAdapter
import br.com.velrerix.ui.news.list.resetViewStates
import br.com.velrerix.ui.news.list.showCategoryError
import br.com.velrerix.ui.news.list.showEmptyView
import br.com.velrerix.ui.news.list.showErrorView
import br.com.velrerix.ui.news.list.showRecyclerView
import br.com.velrerix.ui.resource.ResourceState
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class NewsFragment : BaseFragment() {
    lateinit var binding: FragmentNewsBinding
    /**
     * Koin's sharedViewModel scopes this to the activity, so its state outlives this fragment's
     * view.
     */
    private val viewModel: NewsViewModel by sharedViewModel()

    private lateinit var pagedScrollListener: PagedScrollListener
    private var adapter: NewsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_news, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        // Must run before observeViewModel: showNewsList uses pagedScrollListener, which is only
        // set up here.
        setupRecyclerView()
        observeViewModel()

        // Seeds the filter with an "all" item of id 0 until real categories arrive; the click
        // listener maps id 0 to no category.
        binding.filterNews.setCategories(listOf(CategoryItem(0L, null, R.string.news_list_filter_all)))
    }

    /**
     * Open so subclasses can swap the spacing; all three decorations stack on the same list.
     */
    open fun addItemDecorations() {
        binding.newsList.recyclerView.addItemDecoration(
            ListSpacingItemDecoration(resources.getDimension(R.dimen.space_2x).toInt(), 0)
        )
        binding.newsList.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spaceBottom = resources.getDimension(R.dimen.padding_or_margin_micro).toInt()
            )
        )
        binding.newsList.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                resources.getDimension(R.dimen.padding_or_margin_small).toInt(),
                true
            )
        )
    }

    private fun setErrorListener(error: View) {
        error.setOnClickListener(::onRetryClick)
    }

    private fun onRetryClick(v: View) {
        viewModel.refresh()
    }

    private fun onEmptyRefreshClick(v: View) {
        // Resets the view states and the paging before refreshing, so the refresh starts from the
        // first page.
        binding.resetViewStates()
        viewModel.reset()
        viewModel.refresh()
    }

    private fun setupListeners() {
        binding.filterNews.setOnClickListener {
            // Clears the old category first so that id 0 leaves no filter set.
            viewModel.clearCategory()

            when (it.id) {
                0L -> {
                    viewModel.setCategory(null)
                }
                else -> {
                    viewModel.setCategory(it)
                }
            }

            // The adapter only appends items, so old results are cleared before news for the new
            // filter arrives.
            adapter?.clear()
        }

        binding.newsList.setOnErrorInflate(::setErrorListener)
        binding.refreshButton.setOnClickListener(::onEmptyRefreshClick)
    }

    private fun observeViewModel() {
        viewModel.categoriesResult.observe(viewLifecycleOwner) {
            showCategories(it)
        }

        viewModel.newsResult.observe(viewLifecycleOwner) {
            showNewsList(it)
        }
    }

    private fun showCategories(newsCategoriesResult: ResourceState<List<CategoryItem>>) {
        when (newsCategoriesResult) {
            is ResourceState.Success -> {
                binding.resetViewStates()
                binding.filterNews.setCategories(newsCategoriesResult.data)
            }

            is ResourceState.Error -> binding.showCategoryError()
        }
    }

    private fun showNewsList(newsListResult: ResourceState<Page>) {
        when (newsListResult) {
            is ResourceState.Success -> {
                binding.showRecyclerView()
                binding.newsList.recyclerView.scheduleLayoutAnimation()
                adapter?.addItems(
                    newsListResult.data.items
                )

                // At page number 0 the list scrolls back to the top, and the scroll listener's
                // loading flag is reset so it can trigger paging again.
                if (newsListResult.data.meta.number == 0L) {
                    binding.newsList.recyclerView.scrollToPosition(0)
                    pagedScrollListener.setLoading(false)
                }
            }

            is ResourceState.Error -> binding.showErrorView()
            is ResourceState.Empty -> binding.showEmptyView(hasExtraFilter = viewModel.hasFilter())
        }
    }

    /**
     * Expects the inflated empty view to be non-null and to contain txt_empty.
     */
    private fun setEmptyText(view: View?) {
        (view!!.findViewById<View>(R.id.txt_empty) as TextView).setText(R.string.news_list_empty)
    }

    private fun setupRecyclerView() {
        adapter = NewsAdapter({
            NewsDetailActivity.start(
                requireActivity(),
                it.id,
                it.page.title,
                it.page.image,
                it.page.url,
                it.smallGroupsNames
            )
        }, {
            viewModel.loadNextPage()
        })

        binding.newsList.also {
            val layoutManager = LinearLayoutManager(requireContext())
            it.setLayoutManager(layoutManager)
            it.setAdapter(adapter)
            addItemDecorations()
            pagedScrollListener = object : PagedScrollListener(layoutManager) {
                override fun onLoadMore(initialPosition: Int, previousTotal: Int) {
                    // Skips paging when there are no more pages or the last result was empty.
                    if (viewModel.hasMorePages() && viewModel.newsResult.value != ResourceState.Empty()) {
                        viewModel.loadNextPage()
                    }
                }
            }

            it.recyclerView.addOnScrollListener(pagedScrollListener)
            it.setLayoutAnimation(
                AnimationUtils.loadLayoutAnimation(
                    it.context,
                    R.anim.layout_animation_from_bottom
                )
            )
            it.setOnEmptyInflate(::setEmptyText)
        }
    }

    companion object {
        fun newInstance(): Fragment {
            return NewsFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
