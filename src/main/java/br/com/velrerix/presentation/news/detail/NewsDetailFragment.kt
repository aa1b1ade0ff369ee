/*
 * Shows the NewsDetail published through the activity-shared NewsDetailViewModel: each emission of
 * news sets the toolbar title, header image, web view page and small groups list. Sharing starts
 * from the options menu or the share sheet, and both call viewModel.share(). The shareResult
 * observer turns success into a share intent, restricted to the app last chosen on the sheet, and
 * turns failure into a snackbar. The binding is created in onCreateView and must exist before
 * onViewCreated registers the observers and the share sheet, since every helper reads it.
 */
package br.com.velrerix.presentation.news.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.core.util.TextUtils2
import br.com.velrerix.databinding.FragmentNewsDetailBinding
import app.model.share.PreachShareRequest as ShareContent
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.components.AdvancedWebView
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.share.model.ShareOption
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import app.ui.image.ImageLoader
import br.com.velrerix.ui.news.model.NewsDetail
import app.share.sheet.ShareSheetListener
import app.share.sheet.ShareSheetState
import br.com.velrerix.ui.util.ClipboardUtils
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils
import br.com.velrerix.ui.util.UrlUtils

import com.bumptech.glide.load.engine.DiskCacheStrategy

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NewsDetailFragment : Fragment(), ShareSheetListener {

    /**
     * Scoped to the host activity through Koin, so this is the instance NewsDetailActivity2 fills
     * with showNews.
     */
    private val viewModel by sharedViewModel<NewsDetailViewModel>()

    private lateinit var binding: FragmentNewsDetailBinding

    /**
     * Last app picked on the share sheet; null until a pick, and later menu shares reuse it.
     */
    private var shareOption: ShareOption? = null

    private fun setupShareOptions() {
        binding.newsDetailShareSheet.setConfiguration(
            ShareSheetState(
                enabled = true,
                shareOptions = listOf(ShareOption.FACEBOOK, ShareOption.TELEGRAM, ShareOption.TWITTER, ShareOption.WHATSAPP),
                listener = this
            )
        )
    }

    private fun setupWebView() {
        binding.newsDetailWebView.apply {
            requestFocusFromTouch()
            setOverrideUrlListener { view, url -> handleUrlOverride(view, url) }
            setPageLoadingListener(object : AdvancedWebView.PageLoadingListener {
                // The progress bar is shown when a page starts and hidden on finish or on error,
                // so a failed load does not leave it visible.
                override fun onPageStarted(view: WebView, url: String) {
                    binding.newsDetailProgress.visibility = View.VISIBLE
                }

                override fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
                    binding.newsDetailProgress.visibility = View.GONE
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // Both the outer scroll view and the web view return to the top once a page
                    // finishes.
                    binding.newsDetailScroll.scrollTo(0, 0)
                    view.scrollTo(0, 0)
                    binding.newsDetailProgress.visibility = View.GONE
                }
            })
        }
    }

    private fun handleUrlOverride(view: WebView, url: String) {
        // URLs that UrlUtils.isAllowed accepts leave the header as is; any other URL hides the
        // header image.
        if (UrlUtils.isAllowed(url)) return
        hideImage()
    }

    private fun hideImage() {
        binding.newsDetailImage.visibility = View.GONE
    }

    private fun loadImage(news: NewsDetail) {
        // No request is made for an empty image; visibility for that case is set separately in
        // render.
        if (TextUtils2.isNotEmpty(news.image)) {
            ImageLoader.with(this)
                .load(news.image)
                .placeholder(R.drawable.ic_placeholder_news)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate()
                .into(binding.newsDetailImage)
        }
    }

    private fun render(news: NewsDetail) {
        updateImageVisibility(news)

        binding.newsDetailWebView.loadUrl(news.url)
    }

    private fun observeDetail() {
        // bindNewsDetail runs before render on every emission, so the web view listeners and the
        // layout observer are registered again for each new value.
        viewModel.news.observe(viewLifecycleOwner, Observer { news ->
            bindNewsDetail(news)
            render(news)
            // A null or empty list hides the small groups component.
            if (news.smallGroups.isNullOrEmpty()) {
                binding.newsDetailSmallGroupsComponent.hide()
            } else {
                binding.newsDetailSmallGroupsComponent.show()
                showSmallGroups(news.smallGroups)
            }
        })
    }

    private fun observeShareContent() {
        viewModel.shareResult.observe(viewLifecycleOwner, Observer { response ->
            when (response.status) {
                // The result data is cast to the share request type; with a chosen option the
                // share is limited to its package, otherwise the package list is null. The text is
                // the news title, or empty when no news is loaded.
                Status.SUCCESS -> ShareIntentBuilder(
                    requireContext(),
                    response.data as ShareContent,
                    shareOption?.let { listOf(it.sharePackage) }
                ).share(viewModel.news.value?.title.orEmpty())

                Status.ERROR -> SnackbarUtils.showMessageWithAction(
                    requireContext(),
                    binding.root,
                    R.string.share_error
                )
                else -> {
                }
            }
        })
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            put("screen_name", "news_detail")
            // content_id is left out when no news value is set yet.
            viewModel.news.value?.id?.let { put("content_id", it) }
        }.send(requireContext(), "screen_view")
    }

    // Lets the content fill the space below the toolbar once the layout is measured.
    private fun adjustMinimumHeight() {
        binding.newsDetailContainer.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: a layout 1800 px tall under a 150 px toolbar gets a minimum height of
                // 1650 px.
                binding.newsDetailLayout.minimumHeight =
                    binding.newsDetailLayout.height - binding.toolbarLayout.toolbar.height
                // Removing the listener makes each registration adjust the height on its first
                // layout pass only.
                binding.newsDetailContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun showSmallGroups(smallGroups: List<SmallGroup>) {
        binding.newsDetailSmallGroupsComponent.setup(
            smallGroups,
            null,
            null,
            false,
            displayOnly = true
        )
    }

    private fun setupToolbar(news: NewsDetail) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarLayout.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The host is cast to AppCompatActivity, so any other host would throw here; the news
        // title becomes the activity title.
        requireActivity().title = news.title
    }

    private fun bindNewsDetail(news: NewsDetail) {
        setupToolbar(news)

        adjustMinimumHeight()
        loadImage(news)
        setupWebView()
    }

    private fun updateImageVisibility(news: NewsDetail) {
        binding.newsDetailImage.visibility = if (TextUtils2.isNotEmpty(news.image)) View.VISIBLE else View.GONE
    }

    /**
     * Copies the current news URL to the clipboard and confirms with a toast showing the copy
     * label.
     */
    override fun onCancel() {
        ClipboardUtils.copyText(context, getString(R.string.share_copy_text_label), viewModel.news.value?.url)
        MessageUtils.showToast(requireActivity(), getString(R.string.share_copy_text_label))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_news_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewsDetailBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is torn down only when the fragment itself is destroyed, not when its view
        // is.
        binding.newsDetailWebView.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            // Leaves shareOption unchanged, so the intent targets the last sheet choice, if any.
            viewModel.share()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeDetail()
        observeShareContent()
        // Registers this fragment as the sheet's listener, offering four share targets.
        setupShareOptions()
    }

    override fun onOptionSelected(option: ShareOption) {
        // Stored before share() so the shareResult observer can read it when building the intent.
        shareOption = option
        viewModel.share()
    }
}
