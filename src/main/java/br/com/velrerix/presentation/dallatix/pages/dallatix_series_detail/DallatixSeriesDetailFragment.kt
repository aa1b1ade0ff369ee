/*
 * Shows one series chosen by the id in the fragment's arguments, with a view model built for that
 * id. When the series model arrives it sets the title, puts two child list fragments in place (the
 * series' preaches and a related list), loads the banner and sets up the small groups. The first
 * banner colour found tints the toolbar, header and share icon. Results from a dallatix screen
 * recompute the series percent inside the current model, and saveProgress copies that percent out
 * for getPercent. The binding is created in onCreateView and must exist before onViewCreated sets
 * up the toolbar and starts observing.
 */
package br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.DallatixSeriesDetailBinding
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.domain.model.dallatix.DallatixSeries
import app.model.share.PreachShareRequest as ShareContent
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListFragment
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListParams
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListType
import app.shared.core.presentation.base.extensions.ViewUtils
import app.mobile.client.presentation.base.fragments.BaseFragment2
import app.ui.image.ImageLoader
import br.com.velrerix.ui.base.listener.AppBarOffsetListener
import br.com.velrerix.ui.base.listener.PaginatedScrollListener
import br.com.velrerix.presentation.model.Resource
import app.common.ui.SnackbarUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DallatixSeriesDetailFragment() : BaseFragment2() {
    /** The series id goes in the arguments, so the fragment the system rebuilds shows the same series. */
    constructor(seriesId: Int) : this() {
        arguments = bundleOf(ARG_SERIES_ID to seriesId)
    }

    /**
     * requireArguments throws when the fragment has no arguments; a bundle without the key gives
     * 0.
     */
    val seriesId: Int get() = requireArguments().getInt(ARG_SERIES_ID)

    /**
     * Set in onCreateView; any use before that throws.
     */
    private lateinit var binding: DallatixSeriesDetailBinding
    /**
     * Both child list fragments are created anew each time the series model is bound, and each
     * replaces the one in its container.
     */
    private var preachesFragment: DallatixListFragment? = null
    private var relatedListFragment: DallatixListFragment? = null
    /**
     * Both colours are set together, once, from the first banner whose palette has a dominant
     * swatch; later loads never replace them.
     */
    private var dominantColor: Int? = null
    private var titleColor: Int? = null

    /**
     * Created lazily on first use, so the arguments must already hold the id when the view model
     * is first read.
     */
    val viewModel: DallatixSeriesDetailViewModel by viewModel { parametersOf(seriesId) }

    /**
     * Starts at 0.0 and only changes through saveProgress, which can also make it null.
     */
    var dallatixPercent: Double? = 0.0
        private set

    private fun observeSeriesModel() {
        // Each emission binds the whole screen again, including new child list fragments; the
        // observer is tied to the view's lifecycle.
        viewModel.dallatixSeriesDetail.observe(viewLifecycleOwner) { model ->
            bindSeriesModel(model)
        }
    }

    private fun bindSeriesModel(model: DallatixSeriesDetailModel?) {
        // A null model is ignored and whatever was bound before stays on screen.
        model ?: return
        binding.toolbar.title = model.getTitle()
        setupPreachesList(model.getEntity())
        loadBanner(model.getEntity())
        setupRelatedList(model.getEntity())
        setupSmallGroups(model.getEntity())
    }

    private fun observeRelatedListStatus() {
        // Observes the related list fragment set just before; each new fragment gets its own
        // observer.
        relatedListFragment?.getResultLiveData()?.observe(
            viewLifecycleOwner
        ) { resource ->
            onRelatedListStatus(resource)
        }
    }

    private fun onRelatedListStatus(resource: Resource<*>) {
        // An error still shows the related list container; statuses other than these three leave
        // its visibility unchanged.
        when {
            resource.status == Status.EMPTY_RESPONSE -> {
                ViewUtils.hide(binding.dallatixSeriesDetailRelatedList)
            }
            resource.status == Status.SUCCESS || resource.status == Status.ERROR -> {
                ViewUtils.show(binding.dallatixSeriesDetailRelatedList)
            }
        }
    }

    /** Keeps the series' progress as its model has it, for the screen's result. */
    fun saveProgress() = updatePercentFromModel()

    /**
     * Returns whatever saveProgress last stored, or 0.0 if it was never called.
     */
    fun getPercent(): Double? = dallatixPercent

    private fun updatePercentFromModel() {
        // Null when no model has arrived yet or the series has no percent.
        dallatixPercent = viewModel.dallatixSeriesDetail.value?.getEntity()?.percent
    }

    private fun hideHeaderViews() {
        with(binding) {
            bannerImage.visibility = View.GONE
            headerOverlay.visibility = View.GONE
            // With banner and overlay gone, the app bar takes the height of what is left in it.
            appBar.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun observeShareEvent() {
        viewModel.shareResponse.observe(
            viewLifecycleOwner
        ) { resource ->
            when {
                resource.status == Status.SUCCESS -> {
                    // The share payload and the series title go to ShareIntentBuilder; the title
                    // is empty when the series response holds no DallatixSeries.
                    ShareIntentBuilder(
                        requireContext(),
                        resource.data as ShareContent
                    ).setText(
                        (
                            viewModel.dallatixSeriesResponse.value?.data as? DallatixSeries
                            )?.title ?: ""
                    )
                }
                // A failed share request is reported with a snackbar on the root view.
                resource.status == Status.ERROR -> {
                    SnackbarUtils.showMessage(
                        requireContext(),
                        binding.root,
                        R.string.share_error
                    )
                }
            }
        }
    }

    private fun trackScreenView() {
        // A screen_view event carrying the screen name and the series id; it is sent on every
        // onResume.
        val event = AnalyticsEvent()
        event.putString("screen_name", "dallatix_series_detail")
        event.putInt("content_id", seriesId)
        event.send(
            requireContext(),
            "screen_view"
        )
    }

    private fun loadBanner(series: DallatixSeries) {
        // Without an image URL nothing is loaded and the header falls back to the plain toolbar
        // title.
        if (series.imageUrl != null) {
            ImageLoader.with(this)
                .asBitmap()
                .load(series.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(BitmapTransitionOptions.withCrossFade())
                .listener(
                    object : RequestListener<Bitmap> {
                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any,
                            target: Target<Bitmap>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The palette is built from the loaded bitmap on this callback; the
                            // bitmap is assumed to be non-null.
                            val palette = Palette.from(resource!!).generate()
                            val dominantSwatch = palette.dominantSwatch

                            // Colours are applied only the first time, so a second load of the
                            // banner keeps the first colours.
                            if (dominantSwatch != null &&
                                dominantColor == null &&
                                titleColor == null
                            ) {
                                dominantColor = dominantSwatch.rgb
                                titleColor = dominantSwatch.titleTextColor
                                applyPaletteColors()
                            }
                            // Every successful load adds one more offset listener to the app bar.
                            setupToolbarTitleOnScroll()
                            // Returning false lets Glide still set the bitmap into bannerImage.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // On failure the full series title shows at once, because there is no
                            // banner to collapse over.
                            binding.toolbar.title = series.title
                            hideHeaderViews()
                            return false
                        }
                    }
                )
                .into(binding.bannerImage)
        } else {
            binding.toolbar.title = series.title
            hideHeaderViews()
        }
    }

    private fun tintShareIcon(
        @ColorInt titleColor: Int
    ) {
        // Null until the options menu has been inflated, in which case nothing is tinted.
        val actionShare = binding.toolbar.menu.findItem(R.id.action_share)

        // MenuItem.iconTintList needs API 26; on older versions the share icon keeps its own
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            actionShare?.iconTintList = ColorStateList.valueOf(titleColor)
        }
    }

    private fun setupPreachesList(series: DallatixSeries) {
        val params = DallatixListParams(
            DallatixListType.PREACHES_INSIDE_SERIES,
            dallatixSeriesId = series.id,
            preachesCount = series.preachesCount,
            churchId = series.churchId
        )

        // The preaches list is configured through params that carry the series id, preach count
        // and church id.
        preachesFragment = DallatixListFragment.newInstance(params)

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.dallatix_series_detail_dallatix_list_fragment,
            preachesFragment!!
        )
        transaction.commit()

        val layoutManager = LinearLayoutManager(
            binding.root.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // The first page of preaches comes from the series itself, so the list starts with data
        // already in hand.
        preachesFragment?.setPreaches(series.preachesPage)
        preachesFragment?.setLayoutManager(layoutManager)
        // Paging follows the outer scroll view, not the list; onLoadMore asks the preaches
        // fragment for the next page.
        binding.scrollView.setOnScrollChangeListener(
            object : PaginatedScrollListener(preachesFragment!!.layoutManager) {
                override fun isLoading(): Boolean = false

                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    preachesFragment!!.loadMore()
                }
            }
        )
    }

    private fun setupToolbarTitleOnScroll() {
        binding.appBar.addOnOffsetChangedListener(
            object : AppBarOffsetListener() {
                override fun onOffsetChanged(
                    appBarLayout: AppBarLayout,
                    verticalOffset: Int
                ) {
                    // Collapsed means scrolled up by the full range. Example: range 300 and offset
                    // -300 give true; offset -299 gives false and a blank title.
                    val isCollapsed = -verticalOffset == appBarLayout.totalScrollRange

                    binding.toolbar.title = if (isCollapsed) {
                        // Null when no model is present.
                        viewModel.dallatixSeriesDetail.value?.getTitle()
                    } else {
                        ""
                    }
                }
            }
        )
    }

    private fun setupRelatedList(series: DallatixSeries) {
        // A series without an id is passed as 0 to the related list.
        val params = DallatixListParams(
            DallatixListType.RELATED_LIST_INSIDE_SERIES,
            dallatixId = series.firstDallatixId,
            dallatixSeriesId = series.id ?: 0,
            churchId = series.churchId
        )

        relatedListFragment = DallatixListFragment.newInstance(params)

        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.dallatix_series_detail_related_list,
            relatedListFragment!!
        )
        transaction.commit()

        // Must follow the creation of relatedListFragment, since it observes that instance.
        observeRelatedListStatus()
    }

    private fun setupSmallGroups(series: DallatixSeries) {
        // A null or empty list hides the component and skips its setup.
        if (series.smallGroups.isNullOrEmpty()) {
            ViewUtils.hide(binding.dallatixSeriesDetailSmallGroupsComponent)
            return
        }

        binding.dallatixSeriesDetailSmallGroupsComponent.setup(
            series.smallGroups, null, null, false
        )
    }

    /**
     * The host activity must be an AppCompatActivity, or the cast throws.
     */
    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A generic title stands until bindSeriesModel sets the series title.
        binding.toolbar.title = getString(R.string.dallatix_series_toolbar_title)
    }

    /**
     * Rebuilds the series percent from the other preaches' percents plus a full share for the
     * returned dallatix when it is over 90. Example: 4 preaches, others at 100, 50 and 0 give 150 /
     * 4 = 37; a returned 95 adds 100 / 4 = 25, so the series becomes 62.0.
     */
    private fun addDallatixPercent(dallatixPercent: Double, dallatix: Dallatix) {
        // Stays null when the series has no preaches page or no items; then the series percent is
        // left untouched.
        var percent: Int? = null
        // Without a model there is nothing to update.
        val dallatixSeries = viewModel.dallatixSeriesDetail.value?.getEntity() ?: return

        dallatixSeries.preachesPage?.items
            ?.filter {
                // The returned dallatix is left out so its stored percent does not count alongside
                // the new result.
                it.id != dallatix.id
            }
            ?.map { dallatix ->
                dallatix.percent?.toInt() ?: 0
            }
            ?.sum()?.let { sum ->

                val numberOfPreaches = dallatixSeries.preachesCount ?: 1

                // Integer division drops the remainder; a null preach count divides by 1.
                percent = sum / numberOfPreaches
            }

        if (percent != null) {
            var increment = 0.0

            // At 90 or below the returned dallatix adds nothing, not even a partial share.
            if (dallatixPercent > 90) {
                // Example: 4 preaches give 25.0; a null count gives the full 100.0.
                increment = 100 / (dallatixSeries.preachesCount ?: 1).toDouble()
            }

            // Changes the entity inside the live data's current value in place, without a new
            // emission; saveProgress reads it later.
            dallatixSeries.percent = percent!!.toDouble() + increment
        }
    }

    private fun applyPaletteColors() {
        // Both colours must be set, or nothing is coloured.
        val dominant = dominantColor ?: return
        val title = titleColor ?: return

        with(binding) {
            collapsingToolbar.setContentScrimColor(dominant)
            appBar.setBackgroundColor(dominant)

            // Forces full opacity, so a title colour with any alpha becomes fully opaque.
            val titleWithOpaque = ColorUtils.setAlphaComponent(title, 255)

            toolbar.setTitleTextColor(titleWithOpaque)
            collapsingToolbar.setCollapsedTitleTextColor(
                titleWithOpaque
            )

            // The navigation icon must already exist, which setDisplayHomeAsUpEnabled in
            // setupToolbar ensures. The same tinted drawable then also becomes the overflow icon.
            val navigationIcon = toolbar.navigationIcon!!.apply {
                setColorFilter(
                    titleWithOpaque,
                    PorterDuff.Mode.MULTIPLY
                )
            }
            toolbar.navigationIcon = navigationIcon
            toolbar.overflowIcon = navigationIcon
            headerOverlay.setBackgroundColor(dominant)
            headerOverlay.visibility = View.VISIBLE

            bannerImage.visibility = View.VISIBLE

            // Expands the app bar so the newly coloured banner shows.
            appBar.setExpanded(true)

            tintShareIcon(titleWithOpaque)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are handled only while the list has a selected dallatix, since that dallatix is
        // needed for the percent update.
        if (preachesFragment?.selectedDallatix != null) {
            // Result of the dallatix detail screen, carrying how much of the dallatix was watched
            if (requestCode == 555) {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra reads as 0.0, which adds no share but still recomputes the
                    // percent from the other preaches; null data skips the update.
                    val dallatixPercent = data?.getDoubleExtra(
                        "br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_percent",
                        0.0
                    )

                    dallatixPercent?.let { dallatixPercent ->
                        addDallatixPercent(dallatixPercent, preachesFragment?.selectedDallatix!!)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_dallatix_series_detail, menu)
        // A banner already in memory gives its colours before this menu exists; the share takes them now.
        titleColor?.let { tintShareIcon(ColorUtils.setAlphaComponent(it, 255)) }
        // Tinting is done before the super call, on the menu just inflated here.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DallatixSeriesDetailBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                // The outcome arrives later through shareResponse, handled in observeShareEvent.
                viewModel.share()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen logs another view.
        trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar must be set up before the model is observed, so the series title replaces
        // the generic one and the navigation icon exists for applyPaletteColors.
        setupToolbar()
        observeSeriesModel()
        observeShareEvent()
    }

    private companion object {
        /**
         * Bundle key under which the constructor stores the series id and seriesId reads it.
         */
        const val ARG_SERIES_ID = "seriesId"
    }
}
