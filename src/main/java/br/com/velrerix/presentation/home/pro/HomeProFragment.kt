/*
 * Abstract base fragment that drives a home screen from a view model shared at activity scope
 * through Koin's sharedViewModel. onViewCreated sets up the toolbar, asks the subclass to start
 * loading, binds the user's photo and logo, wires click listeners, subscribes to the view model's
 * LiveData and then adds a nested list fragment. The home state switches the screen between the
 * loading, error and content containers. showHome then shows or hides each section from the flags
 * in HomeUiState. Subclasses supply loadData, the section adapter and the main banner visibility.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import br.com.velrerix.databinding.FragmentHomeProBinding
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.model.preach.Preach
import app.ui.image.ImageLoader
import app.core.client.ui.common.view.ImageBinder
import app.shared.core.presentation.base.extensions.ViewUtils
import app.smallgroup.sheet.DismissibleSheet
import app.core.client.ui.highlight.FeaturedPreach
import app.core.client.ui.highlight.FeaturedPreachInteractionsListener
import app.home.pro.list.HomeSectionAdapter
import app.home.pro.list.HomeUiState
import app.shared.core.presentation.resource.Resource2
import app.core.client.ui.util.DialogHelper
import app.common.ui.DrawableHelper
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.TertiaryGroup
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListFragment
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListParams
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListType
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailActivity
import br.com.velrerix.presentation.user.profile.ProfileActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base fragment for the pro home screen.
 */
abstract class HomeProFragment : Fragment(), HomeProActivity.HomeNavigable {
    /**
     * Resolved from the host activity's scope, so fragments of the same activity that ask for it
     * this way get the same instance and its state.
     */
    private val viewModel: HomeProViewModel by sharedViewModel()
    /**
     * Assigned in onCreateView; any read before that, including through the toolbar getter, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentHomeProBinding
    /**
     * Set only by addDallatixListFragment, so dallatix updates that arrive before then are dropped by
     * the safe call.
     */
    private var dallatixListFragment: DallatixListFragment? = null

    /**
     * Empty by default; setupToolbar copies it into the activity title, so subclasses override it
     * to show a title.
     */
    override val title: String get() = ""

    /**
     * Rebinds the photo and logo each time this screen is selected, so the toolbar follows the
     * view model's current user.
     */
    override fun onFragmentSelected() {
        loadUserProfile()
    }

    override fun handleBackPressed(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHomeProBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The binding is inflated in onCreateView, so every step below can use it. Observers are
     * attached before the dallatix list fragment exists; LiveData delivers values only once the view
     * lifecycle is started, and by then that fragment has been set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initContent()
        loadUserProfile()
        bindClickListeners()
        observeViewModel()
        addDallatixListFragment()
    }

    /**
     * Starts loading the home data.
     */
    private fun initContent() {
        loadData()
    }

    /**
     * Loads the data of the fragment.
     */
    abstract fun loadData()

    /**
     * Retrieves the adapter of the fragment list. It can be used to submit the data to the list.
     */
    abstract fun getAdapter(): HomeSectionAdapter<*>

    /**
     * Observes trigger events, and actions that the [HomeProFragment] desires to react.
     */
    private fun observeViewModel() = with(viewModel) {
        getFeaturedDallatix().observe(viewLifecycleOwner) { setFeaturedDallatix(it) }

        // getAdapter is called again on every emission, so a subclass must return the same adapter
        // that its list is using.
        getSections().observe(viewLifecycleOwner) { adapterList -> getAdapter().submitList(adapterList) }

        getBanners().observe(viewLifecycleOwner) { banners ->
            binding.homeBanner.setBanners(banners)
        }

        // The same LiveData value is read again by the profile click listener.
        getTotalUnreadNotification().observe(viewLifecycleOwner) { notificationsCount -> updateNotificationBadge(notificationsCount) }

        // The whole preach list is wrapped in one Page with a fixed PagingState, so the list
        // fragment receives it as a single page.
        getPreaches().observe(viewLifecycleOwner) { preaches ->
            dallatixListFragment?.submitPage(Page(PagingState(0L, null, 0L, 0L), preaches))
        }

        // Empty shows the loading spinner, not the empty view; the empty view comes only from
        // showHome when every section flag is false.
        getHomeState().observe(viewLifecycleOwner) { homeState ->
            when (homeState) {
                is Resource2.Success -> {
                    showHome(homeState.getDataOrThrow())
                }
                is Resource2.Empty -> {
                    showLoadingState()
                }
                is Resource2.Error -> {
                    showErrorState(homeState.getErrorMessageOrThrow())
                }
            }
        }

        getRadios().observe(viewLifecycleOwner) { radios ->
            val container = binding.homeRadioFragmentView
            // Both a null and an empty list hide the container. Each non-empty emission replaces
            // the radio fragment in it, so one is shown however often the list comes.
            if (!radios.isNullOrEmpty()) {
                ViewUtils.show(container)
                // This uses the activity's fragment manager, so the container id is looked up in
                // the activity's view hierarchy, which includes this fragment's view.
                requireActivity().supportFragmentManager.commit {
                    replace(R.id.home_radio_fragment_view, HomeProRadioFragment::class.java, Bundle())
                }
            } else {
                ViewUtils.hide(container)
            }
        }

        // An empty observer still makes the LiveData active, which starts any work tied to it
        // becoming active; the emitted pages are not used here.
        getDallatixPage().observe(viewLifecycleOwner) { }
    }

    /**
     * Adds the [DallatixListFragment] to the [R.id.home_pro_dallatix_list].
     */
    private fun addDallatixListFragment() {
        val params = DallatixListParams(DallatixListType.HOME_PREACHES)
        val fragment = DallatixListFragment.newInstance(params)
        // Stored before the commit so that the preaches observer can reach the instance as soon as
        // values arrive.
        dallatixListFragment = fragment
        requireActivity().supportFragmentManager.commit {
            add(R.id.home_pro_dallatix_list, fragment)
        }
    }

    /**
     * Click listeners for the views present on the Home.
     */
    private fun bindClickListeners() {
        // Passes the current unread notification count, not a user id from the user object, as
        // openProfile's argument.
        binding.homeImgProfile.setOnClickListener { openProfile(viewModel.getTotalUnreadNotification().value!!) }
        binding.homeContainerBtnLive.setOnClickListener { openLiveHome() }
        // The error and empty views both retry through the view model, so either can be tapped to
        // reload.
        binding.homeViewError.viewContainerError.setOnClickListener { viewModel.retry() }
        binding.homeViewEmpty.viewContainerEmpty.setOnClickListener { viewModel.retry() }
        binding.homeBtnNews.setOnClickListener { NewsListActivity.start(requireActivity()) }
        // A long press on the logo shows a dialog with fixed version text.
        binding.homeContentImageLogo.setOnLongClickListener {
            DialogHelper.createDialog(
                requireActivity(),
                "Versão App",
                "Nome: 25.0.0\n\nCódigo: 12500000",
                { dialog, _ -> dialog.dismiss() },
                getString(R.string.ok)
            ).show()
            // Returning false reports the long press as not consumed.
            false
        }
    }

    private fun openLiveHome() {
        LiveHomeActivity.start(requireActivity(), getString(R.string.live_home_title))
    }

    /**
     * Updates the ui to represent the data of the given [Preach]. The behavior to open the [Preach] is defined by
     * [FeaturedPreachInteractionsListener].
     */
    private fun setFeaturedDallatix(featuredDallatix: Preach?) {
        // A null dallatix leaves the previously bound highlight unchanged.
        featuredDallatix?.let {
            // The listener opens the detail screen with the preach id, or 0 when the id is null,
            // plus a fixed third argument.
            val highlight = FeaturedPreach(featuredDallatix, object : FeaturedPreachInteractionsListener {
                override fun openDallatix(dallatix: Preach) {
                    DallatixDetailActivity.start(
                        requireActivity(),
                        dallatix.id ?: 0,
                        556
                    )
                }
            })
            // Sets the highlight variable on the data binding, and the layout reads the preach
            // from it.
            binding.setHighlight(highlight)
        }
    }

    /**
     * Loads the user picture and the [TertiaryGroup] logo on the toolbar.
     */
    private fun loadUserProfile() {
        // With no user, only the profile image falls back to a placeholder and the logo keeps
        // whatever it showed before.
        val user = viewModel.getUser()
        user?.let { user: BasicUserPerson ->
            ImageLoader.with(this)
                .load(user.photo)
                .placeholder(DrawableHelper.getTintedDrawable(requireActivity(), R.drawable.img_placeholder_profile, R.color.on_primary_alternative))
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(binding.homeImgProfile)

            val logo = user.tertiaryGroup?.logo
            if (!logo.isNullOrBlank()) {
                // Clearing the drawable first stops the previous logo from showing while the new
                // one loads.
                binding.homeContentImageLogo.setImageDrawable(null)
                ImageBinder.loadImage(binding.homeContentImageLogo, logo)
            } else {
                // A null or blank logo, such as "  ", falls back to the bundled toolbar logo.
                binding.homeContentImageLogo.setImageDrawable(DrawableHelper.getDrawable(requireContext(), R.drawable.ic_logo_toolbar))
            }
        } ?: run {
            binding.homeImgProfile.setImageDrawable(DrawableHelper.getTintedDrawable(requireActivity(), R.drawable.img_placeholder_profile, R.color.on_primary_alternative))
        }
    }

    /**
     * Configures the toolbar as the action bar for the
     * owner activity.
     */
    protected fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        // Must run after onCreateView, because the toolbar comes from the binding.
        requireActivity().title = title
    }

    override val toolbar: Toolbar get() = binding.toolbar

    /**
     * Hides the scroll container again after showHome has called showContent, so the order of
     * those two calls matters.
     */
    private fun showEmptyState() {
        ViewUtils.show(binding.homeViewEmpty.viewContainerEmpty)
        ViewUtils.hide(binding.homeViewLoading.viewContainerLoad)
        ViewUtils.hide(binding.homeViewError.viewContainerError)
        ViewUtils.hide(binding.homeContainerScroll)
        binding.homeViewEmpty.txtMessageEmpty.setText(R.string.home_pro_msg_empty)
    }

    private fun showErrorState(message: String) {
        ViewUtils.hide(binding.homeViewLoading.viewContainerLoad)
        ViewUtils.hide(binding.homeContainerScroll)
        ViewUtils.hide(binding.homeViewEmpty.viewContainerEmpty)
        ViewUtils.show(binding.homeViewError.viewContainerError)
        binding.homeViewError.txtMessageError.text = message
    }

    private fun showLoadingState() {
        ViewUtils.show(binding.homeViewLoading.viewContainerLoad)
        ViewUtils.hide(binding.homeViewError.viewContainerError)
        ViewUtils.hide(binding.homeContainerScroll)
        ViewUtils.hide(binding.homeViewEmpty.viewContainerEmpty)
    }

    private fun showExclusiveContent() {
        val dialog = DismissibleSheet.create()
        dialog.show(requireActivity().supportFragmentManager, "ExclusiveContentFragment")
    }

    /**
     * Updates the notification badge to show when the user has unseen notifications.
     */
    private fun updateNotificationBadge(notificationCount: Int) {
        // Only a positive count shows the badge; zero or a negative count hides it.
        if (notificationCount > 0) {
            ViewUtils.show(binding.homeViewNotificationBadge)
        } else {
            ViewUtils.hide(binding.homeViewNotificationBadge)
        }
    }

    /**
     * Open so that subclasses can send the profile tap to a different screen.
     */
    protected open fun openProfile(velreRixUserId: Int) {
        ProfileActivity.start(requireActivity(), velreRixUserId)
    }

    /**
     * Receives hasHighlightDallatix from showHome; the subclass decides which view this affects.
     */
    abstract fun setMainBannerVisible(visible: Boolean)

    private fun showHome(homeUiState: HomeUiState) {
        // The content is shown first, and showEmptyState may then hide it again.
        showContent()

        // hasHighlightDallatix is not checked here, so a state where only the highlight is present
        // still shows the empty view and skips the section toggles.
        if (!homeUiState.hasLiveNow && !homeUiState.hasNews && !homeUiState.hasBanners && !homeUiState.hasLatestPreaches) {
            showEmptyState()
        } else {
            // hasLiveNow controls both this container and the live button below.
            if (homeUiState.hasLiveNow) {
                ViewUtils.show(binding.homeContainerLastDallatix.root)
            } else {
                ViewUtils.hide(binding.homeContainerLastDallatix.root)
            }

            if (homeUiState.hasLatestPreaches) {
                ViewUtils.show(binding.homeProDallatixList)
            } else {
                ViewUtils.hide(binding.homeProDallatixList)
            }

            if (homeUiState.hasBanners) {
                ViewUtils.show(binding.homeGroupBanner)
            } else {
                ViewUtils.hide(binding.homeGroupBanner)
            }

            if (homeUiState.hasNews) {
                ViewUtils.show(binding.homeGroupNews)
            } else {
                ViewUtils.hide(binding.homeGroupNews)
            }

            // This is set only in the non-empty branch, so in the empty state the banner keeps its
            // previous visibility.
            setMainBannerVisible(homeUiState.hasHighlightDallatix)
            setLiveButtonVisible(homeUiState.hasLiveNow)
        }
    }

    private fun showContent() {
        ViewUtils.hide(binding.homeViewLoading.viewContainerLoad)
        ViewUtils.hide(binding.homeViewError.viewContainerError)
        ViewUtils.hide(binding.homeViewEmpty.viewContainerEmpty)
        ViewUtils.show(binding.homeContainerScroll)
    }

    /**
     * Called only from showHome; the live button's click listener is bound once in
     * bindClickListeners.
     */
    private fun setLiveButtonVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.show(binding.homeContainerBtnLive)
        } else {
            ViewUtils.hide(binding.homeContainerBtnLive)
        }
    }
}
