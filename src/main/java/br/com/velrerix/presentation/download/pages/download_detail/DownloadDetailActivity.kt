/*
 * Shows the detail screen for one download, whose id comes from a deep-link `id` query parameter
 * or the `download_id` extra. The view model's LiveData drives the screen: `detailModelLiveData`
 * fills the header, title, related list and small groups, `countDownloadLiveData` opens the
 * counted file or link, and `shareStateLiveData` launches sharing. The header image is loaded with
 * Glide, and its dominant Palette swatch colours the app bar; with no image or a failed load, the
 * header collapses to the toolbar. As a `DownloadFilter`, `accept` decides which download clicks
 * this screen handles itself. `onCreate` must create `downloadFileManagement` before the observers
 * start, because their callbacks use it.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.palette.graphics.Palette

import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.DownloadDetailActivityBinding
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.domain.model.download.DownloadType
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.model.share.PreachShareRequest as ShareContent
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.base.binding.viewBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.glide.GlideApp
import br.com.velrerix.presentation.base.listeners.AppBarStateChangeListener
import app.download.filter.DownloadFilter
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.model.Status
import app.common.ui.SnackbarUtils
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import br.com.velrerix.presentation.utils.management.listener.DownloadFileManagementListener

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DownloadDetailActivity : BaseColoredStatusBarActivity(),
    DownloadFilter,
    DownloadFileManagementListener {

    private val binding by viewBinding<DownloadDetailActivityBinding>(R.layout.download_detail_activity)

    private val viewModel: DownloadDetailViewModel by viewModel {
        // The query parameter wins; if it is absent or unparsable, the extra is used, and with
        // neither the id is 0.
        parametersOf(
            parseIdFromIntent() ?: intent.getIntExtra("download_id", 0),
            this@DownloadDetailActivity
        )
    }
    /**
     * Built once and passed to every related-list fragment this activity creates.
     */
    private val relatedListParams = DownloadListParams(
        DownloadListType.RELATED_LIST,
        DownloadListFrom.RECEIVE
    )
    /**
     * Assigned in `setupFileManagement` during `onCreate`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var downloadFileManagement: DownloadFileManagement

    /**
     * The active app bar color, taken from the download's main color or
     * extracted from the download image.
     */
    private var toolbarColor: Int? = null

    /**
     * The active title color, extracted from the download image.
     */
    private var titleColor: Int? = null

    /**
     * Acts only on SUCCESS results that carry a non-null `Download`. A subscription-limited
     * download refreshes the file status and shows the limit dialog. A download with a file is
     * opened in the same pass, whether or not the dialog was shown.
     */
    private fun observeDownloads() {
        viewModel.countDownloadLiveData.observe(
            this,
            { result ->
                if (result.status == Status.SUCCESS) {
                    val download = result.data as Download?
                    download?.run {
                        if (download.isSubscriptionLimited) {
                            attachFileManagement()
                            val downloadLimitDialog = DownloadLimitFragment.newInstance(download, this@DownloadDetailActivity)
                                .also {
                                    it.setDownload(download)
                                }
                            downloadLimitDialog.show(supportFragmentManager, null)
                        }

                        download.file?.let { file ->
                            val downloadModel = viewModel.downloadLiveData.value?.data as? Download

                            // The type comes from the screen's current download, not from the
                            // counted result; if none is loaded, the link branch runs.
                            if (downloadModel?.downloadType == DownloadType.FILE) {
                                downloadFileManagement.openFile(file)
                            } else {
                                val fileUri = file.uri

                                // A null uri throws `IllegalArgumentException` here.
                                requireNotNull(fileUri)

                                val uri: String = if (!fileUri.contains("http")) "https://$fileUri"
                                else fileUri

                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * The image stays invisible and the app bar collapsed until `applyPaletteColors` reveals them.
     * Each non-null detail model reruns every step below.
     */
    private fun observeDetailModel() {
        binding.image.visibility = View.INVISIBLE
        binding.collapsingAppbar.setExpanded(false)

        viewModel.detailModelLiveData.observe(
            this,
            { detailModel ->
                detailModel?.let {
                    loadHeaderImage(detailModel.download)
                    updateTitle(detailModel.download)
                    showMoreDownloads(detailModel.download.moreDownloads)
                    detailModel.refreshDownloadStatus(downloadFileManagement)
                    setupSmallGroups(detailModel.download)
                }
            }
        )
    }

    /**
     * Any failure returns null, so the caller falls back to the extra: no data uri, no `id`
     * parameter, or a non-numeric value.
     */
    private fun parseIdFromIntent(): Int? {
        return try {
            intent.data!!.getQueryParameter("id")!!.toInt()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Used when no header image can be shown; hides the image and spotlight card and lets the app
     * bar shrink to its content height.
     */
    private fun resetHeaderLayout() {
        binding.image.visibility = View.GONE
        binding.cardSpotlight.visibility = View.GONE
        val layoutParams = binding.collapsingAppbar.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * SUCCESS shares the request under the current download's title, or under an empty title if no
     * download is loaded. ERROR shows a snackbar, and other statuses do nothing.
     */
    private fun observeShareContent() {
        viewModel.shareStateLiveData.observe(
            this,
            { result ->
                when (result.status) {
                    Status.SUCCESS -> {
                        val shareRequest = result.data as ShareContent

                        ShareIntentBuilder(this, shareRequest).share(
                            (viewModel.downloadLiveData.value?.data as? Download)?.title
                                ?: ""
                        )
                    }

                    Status.ERROR -> SnackbarUtils.showMessage(
                        this,
                        binding.root,
                        R.string.share_error
                    )

                    else -> Unit
                }
            }
        )
    }

    /**
     * Called from `onResume`, so a screen_view event is logged each time the screen returns to the
     * foreground.
     */
    private fun trackScreenView() {
        AnalyticsEvent().apply {
            putString("screen_name", "download_detail")
            putInt("content_id", viewModel.downloadId)
        }.log(this, "screen_view")
    }

    /**
     * With no image, or when the load fails, the plain title and a collapsed header are shown
     * instead. Returning false from both callbacks lets Glide still deliver the result to
     * `binding.image`.
     */
    private fun loadHeaderImage(download: Download) {
        if (download.image != null) {
            GlideApp.with(this)
                .asBitmap()
                .load(download.image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(BitmapTransitionOptions.withCrossFade())
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        setTitle(download.title)
                        resetHeaderLayout()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any,
                        target: Target<Bitmap>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A null bitmap from Glide throws here.
                        val swatch = Palette.from(resource!!)
                            .generate()
                            .dominantSwatch

                        // Colours are set only while both are still null, so a later reload keeps
                        // the first palette. The download's own main colour takes precedence over
                        // the swatch for the toolbar. With no dominant swatch, the header stays
                        // hidden and collapsed.
                        if (swatch != null && toolbarColor == null && titleColor == null) {
                            toolbarColor = download.mainColor?.color ?: swatch.rgb
                            titleColor = swatch.titleTextColor
                            applyPaletteColors()
                        }

                        // Runs on every successful load, adding one more offset listener each
                        // time.
                        addAppBarOffsetListener()
                        return false
                    }
                })
                .into(binding.image)
        } else {
            setTitle(download.title)
            resetHeaderLayout()
        }
    }

    private fun updateTitle(download: Download) {
        setTitle(download.title)
    }

    /**
     * The activity serves as both the context and the listener; "/Downloads/" is passed as the
     * directory argument.
     */
    private fun setupFileManagement() {
        downloadFileManagement = DownloadFileManagement(
            this, this, "/Downloads/"
        )
    }

    /**
     * Adds a fresh list fragment to the container, then feeds it one page. That page has a zeroed
     * paging state and an empty string, and holds the given downloads.
     */
    private fun showRelatedDownloads(moreDownloads: List<Download>) {
        val downloadListFragment = DownloadListFragment(relatedListParams)

        supportFragmentManager.beginTransaction().apply {
            add(R.id.download_related_fragment, downloadListFragment)
            commit()
        }

        downloadListFragment.submitPage(
            Page(
                PagingState(0L, "", 0L, 0L),
                moreDownloads
            )
        )
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = binding.toolbar

        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setTitle(getString(R.string.download_home_toolbar_title))
    }

    /**
     * When the listener reports state 1, the toolbar shows the detail model's title; any other
     * state blanks the title.
     */
    private fun addAppBarOffsetListener() {
        binding.collapsingAppbar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {
                setTitle(
                    if (state == 1) viewModel.detailModelLiveData.value?.title else ""
                )
            }
        })
    }

    /**
     * A null or empty list adds no fragment.
     */
    private fun showMoreDownloads(downloadList: List<Download>?) {
        if (!downloadList.isNullOrEmpty()) {
            showRelatedDownloads(downloadList)
        }
    }

    /**
     * Null or empty small groups hide the component; otherwise it is set up with the groups and
     * the fixed arguments null, null, false.
     */
    private fun setupSmallGroups(download: Download) {
        val smallGroups = download.smallGroups

        if (smallGroups.isNullOrEmpty()) {
            binding.downloadDetailSmallGroupsComponent.hide()
        } else {
            binding.downloadDetailSmallGroupsComponent.setup(download.smallGroups, null, null, false)
        }
    }

    /**
     * Does nothing unless both colours are set. Otherwise it paints the scrim, the app bar and the
     * spotlight card with the toolbar colour. It forces the title colour to full alpha (255) for
     * the toolbar title, the collapsed title and the navigation icon tint. Last, it reveals the
     * header and expands the app bar.
     */
    private fun applyPaletteColors() {
        // Quit if any color is still null
        val toolbarColor = this.toolbarColor ?: return
        val titleColor = this.titleColor ?: return

        binding.collapsingAppbarFirstLayer.setContentScrimColor(toolbarColor)
        binding.collapsingAppbar.setBackgroundColor(toolbarColor)

        val statusBarTextColor = androidx.core.graphics.ColorUtils.setAlphaComponent(titleColor, 255)
        binding.toolbar.setTitleTextColor(statusBarTextColor)
        binding.collapsingAppbarFirstLayer.setCollapsedTitleTextColor(statusBarTextColor)
        // The icon exists only after `setupToolbar` enabled home-as-up; without one this throws.
        val navigationIcon = binding.toolbar.navigationIcon!!
        navigationIcon.setColorFilter(
            statusBarTextColor,
            PorterDuff.Mode.MULTIPLY
        )
        binding.toolbar.navigationIcon = navigationIcon

        binding.cardSpotlight.setBackgroundColor(toolbarColor)

        binding.image.visibility = View.VISIBLE
        binding.cardSpotlight.visibility = View.VISIBLE
        binding.collapsingAppbar.setExpanded(true)
    }

    /**
     * Refreshes the loaded detail model's download status; does nothing before a detail model
     * arrives.
     */
    override fun attachFileManagement() {
        viewModel.detailModelLiveData.value?.refreshDownloadStatus(downloadFileManagement)
    }

    /**
     * Same refresh as `attachFileManagement`.
     */
    override fun reattachFileManagement() {
        viewModel.detailModelLiveData.value?.refreshDownloadStatus(downloadFileManagement)
    }

    /**
     * Returns true only when this screen handles the click itself. With no `fileName`, a FILE
     * download shows a toast and a link download is counted; neither case is intercepted. An
     * available file is counted and intercepted only if no other download is in progress. An
     * already downloaded file is intercepted according to `openFile`'s result. Any other status
     * returns false.
     */
    override fun accept(download: Download): Boolean {
        var intercepted = false

        when {
            download.fileName == null -> {
                if (download.downloadType == DownloadType.FILE) {
                    Toast.makeText(
                        applicationContext,
                        getString(
                            R.string.download_error_no_download_file
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    viewModel.countDownload()
                }
            }

            download.fileName.downloadStatus == DownloadStatus.AVAILABLE_TO_DOWNLOAD -> {
                if (!DownloadFileManagement.isDownloading()) {
                    viewModel.countDownload()
                    intercepted = true
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(
                            R.string.download_error_one_download_at_time
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            download.fileName.downloadStatus == DownloadStatus.ALREADY_DOWNLOADED ->
                intercepted = downloadFileManagement.openFile(download.fileName)
        }

        return intercepted
    }

    /**
     * The order matters: the toolbar must exist before `applyPaletteColors` tints its icon, and
     * file management before the observers use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        setupToolbar()

        setupFileManagement()

        observeDetailModel()

        observeDownloads()

        observeShareContent()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_download_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Sharing is asynchronous; the result arrives through `observeShareContent`.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            viewModel.share()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Always reports RESULT_OK to the caller and finishes, without calling super.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)

        finish()
    }

    override fun onResume() {
        super.onResume()

        trackScreenView()
    }

    companion object {
        /**
         * Started for a result so the caller receives the RESULT_OK set in `onBackPressed`; the id
         * travels as the `download_id` extra.
         */
        fun start(activity: Activity, downloadId: Int) {
            val intent = Intent(activity, DownloadDetailActivity::class.java)
            intent.putExtra("download_id", downloadId)
            activity.startActivityForResult(intent, 15168)
        }
    }
}
