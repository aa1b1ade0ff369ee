/*
 * The abstract home screen activity holds a toolbar, a tabbed pager whose first tab is the main
 * fragment, and a navigation drawer with a user header. onCreate wires the views and then
 * subscribes to view-model LiveData: the notification count drives a badge hook, an empty
 * user-update state loads institutional pages that are appended as extra tabs, app-update results
 * start a flexible update or offer to finish one, nomenclature renames the cells item, and share
 * content launches a share intent. The current user is fetched from the view model at each use,
 * and onResume rebinds the header and logs out when the church is inactive. Drawer items that need
 * a signed-in user show a login dialog with a request code, and onActivityResult reopens the same
 * destination when that code returns with RESULT_OK.
 */
package br.com.velrerix.presentation.home.starter

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import br.com.velrerix.VelreRixApp
import br.com.velrerix.common.utils.StringHelper
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.databinding.HomeActivityBinding
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import app.model.share.PreachShareRequest as ShareContent
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.base.binding.dataBinding
import app.ui.image.ImageLoader
import br.com.velrerix.presentation.business.BusinessActivity
import br.com.velrerix.presentation.business.JobsActivity
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellActivity
import br.com.velrerix.presentation.cell.nomenclature.CustomNomenclatureFactory
import br.com.velrerix.presentation.contact.ContactActivity
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.deeplink.handler.DeepLinkHandler
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageFragment
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageGroupFragment
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import br.com.velrerix.presentation.membershipcard.MembershipCardListActivity
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.nomenclature.model.wrapper.NomenclatureFactory
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.presentation.pager.HomePagerAdapter
import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeActivity
import br.com.velrerix.presentation.reading.ReadingPlanListActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import br.com.velrerix.presentation.state.UiState
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.presentation.user.profile.PersonalDataActivity
import app.common.ui.DialogUtils
import app.common.ui.DrawableHelper
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils
import br.com.velrerix.storage.local.creditcard.CreditCardDao
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses customise the screen through the open members (logo, menu visibility, first page,
 * badge and destination launchers), while this class handles drawer item selection itself.
 */
abstract class HomeStarterActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Every setup step reaches its views through this binding, which the dataBinding delegate
     * builds from the home_activity layout.
     */
    val binding: HomeActivityBinding by dataBinding(R.layout.home_activity)
    /**
     * The companion helpers and subclasses reach into this view model, so it is public rather than
     * private.
     */
    val homeViewModel: HomeStarterViewModel by viewModel()
    private val institutionalPageViewModel: InstitutionalPageViewModel by viewModel()
    /**
     * Built on first use in setupPager; the same instance later receives the institutional page
     * tabs, so tab order is main page first, then the loaded pages.
     */
    val pagerAdapter by lazy { HomePagerAdapter(supportFragmentManager) }
    /**
     * Handed to DeepLinkHandler; a click is forwarded to the view model's handleMenuButtonClick
     * through onFabClick.
     */
    val menuClickListener = View.OnClickListener { onFabClick(this, it) }
    /**
     * The four header views stay null until bindUserHeader first finds them, and that null state
     * is what limits listener setup to a single pass.
     */
    var userPhoto: ImageView? = null
    var userName: TextView? = null
    var userEmail: TextView? = null
    var userChurch: TextView? = null
    /**
     * The URL last loaded into the header photo, compared on each bind so the same image is not
     * requested again; sign-out resets it so the next user's photo always loads.
     */
    var lastPhotoUrl: String? = null

    /**
     * The toolbar is set before the drawer because the drawer toggle attaches to it, and the main
     * page is added before any institutional page can arrive, keeping it at index 0 for
     * onHomeTabClick and onBackPressed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
        setupClickListeners()
        setupPager()
        setupDrawer()
        loadChurchLogo()
        updateCellsMenuVisibility()
        setCrashlyticsUser()
        observeViewModels()
        observeNomenclature()
        observeShareContent()

        // Handles the feeling flag of the launching intent; later intents reach the same method
        // through onNewIntent.
        showFeelingNotification(intent)
    }

    fun observeShareContent() {
        homeViewModel.getShareContent().observe(
            this,
            Observer { resource ->
                when {
                    // A successful resource must carry a PreachShareRequest, imported here as
                    // ShareContent, because the cast throws otherwise; statuses other than SUCCESS
                    // and ERROR are ignored.
                    resource.status == Status.SUCCESS -> {
                        val shareContent = resource.data as ShareContent
                        ShareIntentBuilder(
                            this,
                            shareContent
                        )
                            .apply {
                                if (shareContent.section == ShareSection.DONATION.value) {
                                    share()
                                } else {
                                    share()
                                }
                            }
                    }
                    resource.status == Status.ERROR -> SnackbarUtils.showMessageWithAction(
                        this,
                        binding.root,
                        R.string.share_error
                    )
                }
            }
        )
    }

    /**
     * A tap on the logo returns to the first tab, a long press shows the version dialog, and the
     * notification counter opens the notification list.
     */
    fun setupClickListeners() {
        binding.homeViewContent.homeContentLogo.setOnClickListener { onHomeTabClick(this, it) }
        binding.homeViewContent.homeContentNotifications.setOnClickListener { onNotificationsClick(this, it) }
        binding.homeViewContent.homeContentLogo.setOnLongClickListener { onVersionLongClick(this, it) }
    }

    /**
     * Called from setupDrawer at creation and from refreshUserData on every resume, so it must
     * tolerate running many times on the same views.
     */
    fun bindUserHeader() {
        val headerView = binding.homeNavigationView.getHeaderView(0)
        val user = homeViewModel.getUser()

        // The header views are looked up and given listeners only once, while the name and photo
        // fields are still null, so repeat calls from onResume do not add listeners again. The
        // listener reads the current user at click time.
        if (headerView != null && userName == null && userPhoto == null) {
            userName = headerView.findViewById(R.id.user_name)
            userPhoto = headerView.findViewById(R.id.user_photo)
            userEmail = headerView.findViewById(R.id.user_email)
            userChurch = headerView.findViewById(R.id.user_church)

            val clickListener = View.OnClickListener { onUserHeaderClick(this, homeViewModel.getUser(), it) }

            userPhoto?.setOnClickListener(clickListener)
            userName?.setOnClickListener(clickListener)
            userEmail?.setOnClickListener(clickListener)
            userChurch?.setOnClickListener(clickListener)
        }

        // The name is written only while the field is blank, so once shown it stays in place
        // across binds until the signed-out branch clears it.
        if (user != null) {
            if (StringHelper.isEmpty(userName!!.text.toString())) userName!!.text = user.fullName

            // With a stored URL of A, a resume that still has A skips the load, while a new URL B
            // is loaded and then remembered.
            if (StringHelper.isNotEmpty(user.photo) && !StringUtils.equals(
                    user.photo,
                    lastPhotoUrl
                )
            ) {
                lastPhotoUrl = user.photo
                // The photo is cropped to a circle behind a tinted placeholder, and the RESOURCE
                // disk strategy caches the decoded result instead of the raw download.
                ImageLoader.with(this)
                    .load(user.photo)
                    .placeholder(
                        DrawableHelper.getTintedDrawable(
                            applicationContext,
                            R.drawable.img_placeholder_profile,
                            R.color.on_primary_variant
                        )
                    )
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(userPhoto!!)
            }

            val person = user
            // The email is shown only when the person has a linked user account; otherwise the
            // previous text is kept.
            if (person.user != null) {
                userEmail!!.text = person.user?.email
            }

            val church = person.tertiaryGroup
            if (church != null) {
                userChurch!!.text = church.name
            }
        } else {
            // Signed out: the texts are cleared and the placeholder restored, and resetting
            // lastPhotoUrl makes the next signed-in bind load its photo.
            userName?.text = null
            userEmail?.text = null
            userChurch?.text = null
            lastPhotoUrl = null
            userPhoto?.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.img_placeholder_profile))
        }
    }

    open fun updateCellsMenuVisibility() {
        val user = homeViewModel.getUser()
        // A missing user or a user who is not a cell leader hides the cells item.
        binding.homeNavigationView.menu.findItem(R.id.nav_cells).isVisible = user?.isCellLeader ?: false
    }

    /**
     * The email becomes the Crashlytics user id; when the email is null, the return inside the
     * elvis leaves the method and the previous id stays set.
     */
    fun setCrashlyticsUser() {
        val user = homeViewModel.getUser()
        user?.user?.let {
            FirebaseCrashlytics.getInstance().setUserId(
                user.user?.email ?: return
            )
        }
    }

    fun setupPager() {
        with(binding.homeViewContent) {
            pagerAdapter.addPage(createMainPageItem())
            with(homeContentPagerContent) {
                adapter = pagerAdapter
                // Keeps two pages on each side of the visible one alive, and the tab strip takes
                // its titles from the adapter through setupWithViewPager.
                offscreenPageLimit = 2
                homeContentTabs.setupWithViewPager(homeContentPagerContent)
            }
        }
    }

    // region ChurchLogo
    open fun loadChurchLogo() {
        // A logo is loaded only when it is non-blank, which also makes the !! below hold;
        // otherwise the logo view keeps its layout image.
        val user = homeViewModel.getUser()
        if (!user?.tertiaryGroup?.logo.isNullOrBlank()) {
            ImageLoader.with(this)
                .load(user!!.tertiaryGroup!!.logo)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(binding.homeViewContent.homeContentLogo)
        }
    }
    // endregion ChurchLogo

    fun setupDrawer() {
        with(binding.homeNavigationDrawer) {
            // The toggle ties the drawer to the toolbar's navigation icon, and syncState sets that
            // icon to match the drawer's current open or closed state.
            val mDrawerToggle = ActionBarDrawerToggle(
                this@HomeStarterActivity,
                binding.homeNavigationDrawer,
                binding.homeViewContent.homeContentToolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
            )

            addDrawerListener(mDrawerToggle)
            mDrawerToggle.syncState()
        }

        // Drawer item taps come back to onNavigationItemSelected in this activity.
        binding.homeNavigationView.setNavigationItemSelectedListener(this)
        bindUserHeader()
    }

    fun setupToolbar() {
        setSupportActionBar(binding.homeViewContent.homeContentToolbar)
        // Clears the activity title so the toolbar does not display it.
        title = null
    }

    /**
     * Cancel only dismisses the dialog, and the confirm button goes to onUpdateConfirmed, which
     * asks the view model to complete the downloaded update.
     */
    private fun showUpdateFinishedDialog(updateResult: AppUpdateResult.Downloaded) {
        DialogUtils.createConfirmDialog(
            this@HomeStarterActivity,
            getString(R.string.home_dialog_update_finished_title),
            getString(R.string.home_dialog_update_finished_message),
            { dialog, which -> dismissUpdateDialog(dialog, which) },
            getString(R.string.home_dialog_update_finished_button_cancel),
            { dialog, which -> onUpdateConfirmed(this, updateResult, dialog, which) },
            getString(R.string.home_dialog_update_finished_button_ok)
        ).show()
    }

    fun showFeelingNotification(intent: Intent?) {
        // The local function is passed as a callback reference, so the feeling dialog can open the
        // Dallatix home screen.
        fun openDallatixModule() {
            startActivity(Intent(this, DallatixHomeActivity::class.java))
        }

        // Only an extra that is present and true opens the dialog; a null intent or a missing
        // extra (default false) does nothing.
        intent?.getBooleanExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", false)?.apply {
            if (this) {
                FeelingDialogManager(supportFragmentManager, ::openDallatixModule).show()
            }
        }
    }

    /**
     * The intent data may be null; the handler also gets menuClickListener so a link can trigger
     * the same action as the menu button.
     */
    fun handleDeepLink(intent: Intent?) {
        DeepLinkHandler(
            this,
            intent?.data,
            menuClickListener
        ).handle()
    }

    fun observeViewModels() {
        // Registering the view model as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        lifecycle.addObserver(homeViewModel)

        homeViewModel.getNotificationCount().observe(
            this,
            Observer { feelingCount ->
                val count = feelingCount.toInt()
                binding.homeViewContent.homeContentNotifications.text = count.toString()
                setFeelingBadgeVisible(count > 0)
            }
        )

        // Only the Empty state starts loading institutional pages; every other state is ignored
        // here.
        homeViewModel.getUserUpdateState().observe(
            this,
            Observer { resource ->
                when (resource) {
                    is UiState.Empty ->
                        institutionalPageViewModel
                            .loadPages()
                }
            }
        )

        // Each successful page list is appended to the pager after the tabs already present.
        institutionalPageViewModel.getPages().observe(
            this,
            Observer { resource ->
                when (resource) {
                    is UiState.Success ->
                        addMenuPages(resource.data as List<InstitutionalPageGroupMenu>)
                }
            }
        )

        // Available starts a flexible in-app update with request code 1045, Downloaded offers to
        // finish it, and all other results are ignored.
        homeViewModel.getAppUpdateResult().observe(
            this,
            Observer { appUpdateResult ->
                when (appUpdateResult) {
                    is AppUpdateResult.Available ->
                        appUpdateResult.startFlexibleUpdate(this, 1045)
                    is AppUpdateResult.Downloaded ->
                        showUpdateFinishedDialog(appUpdateResult)
                    else -> {}
                }
            }
        )
    }

    /**
     * Each nomenclature value renames the cells drawer item through updateCellsMenuTitle.
     */
    fun observeNomenclature() {
        homeViewModel.getNomenclature().observe(
            this,
            Observer<NomenclatureGroup> { group ->
                updateCellsMenuTitle(this, group)
            }
        )
    }

    // region start external Activities
    open fun openContact() {
        startActivity(Intent(this, ContactActivity::class.java))
    }

    open fun openPersonalData() {
        // Uses request code 10000, so a RESULT_OK from the edit screen restarts this activity (see
        // onActivityResult).
        startActivityForResult(Intent(this, PersonalDataActivity::class.java), 10000)
    }

    open fun openAddFriends() {
        homeViewModel.inviteFriends()
    }

    open fun openPaymentCards() {
        // Saved cards for the user's id open the card list, and none open the add screen; a null
        // user passes a null id to the DAO.
        val user = homeViewModel.getUser()

        if (CreditCardDao.hasCreditCards(user?.id?.toLong())) {
            ListCreditCardActivity.start(this)
        } else {
            AddCreditCardActivity.start(this)
        }
    }

    // region Pager
    open fun createMainPageItem(): HomePagerAdapter.PageItem =
        HomePagerAdapter.PageItem(
            "Principal",
            HomeMainFragment.newInstance()
        )
    // endregion Pager

    // endregion start external Activities

    // region Menus
    private fun addMenuPages(pageList: List<InstitutionalPageGroupMenu>) {
        // A menu with a submenu becomes a group tab, and any other menu becomes a single-page tab,
        // titled with the menu title in both cases.
        pageList.forEach { menu ->
            if (menu.hasSubMenu()) {
                pagerAdapter.addPage(
                    HomePagerAdapter.PageItem(
                        menu.title,
                        InstitutionalPageGroupFragment.newInstance(menu)
                    )
                )
            } else {
                pagerAdapter.addPage(
                    HomePagerAdapter.PageItem(
                        menu.title,
                        InstitutionalPageFragment.newInstance(menu)
                    )
                )
            }
        }
        // The pager and tab strip read the new page count only after this notification.
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * The default does nothing; subclasses that show a feeling badge override it.
     */
    open fun setFeelingBadgeVisible(visible: Boolean) {}
    // endregion Menus

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer closes first for every item, including ids not handled below.
        binding.homeNavigationDrawer.closeDrawer(GravityCompat.START)

        val user = homeViewModel.getUser()

        // Protected items pair with request codes that onActivityResult resumes: nav_data with
        // 10004, nav_payment with 10005, nav_my_groups with 10006 and nav_membership_cards with
        // 10007. For example, a signed-out tap on payment shows the login dialog, and a successful
        // login returns 10005 and then opens openPaymentCards.
        when (item.itemId) {
            R.id.nav_business -> {
                startActivity(Intent(this, BusinessActivity::class.java))
            }
            R.id.nav_jobs -> {
                startActivity(Intent(this, JobsActivity::class.java))
            }
            R.id.nav_readings -> {
                ReadingPlanListActivity.start(this)
            }
            R.id.nav_data -> {
                if (user == null) {
                    DialogUtils.createLoginRequiredDialog(
                        this,
                        10004
                    ).show()
                } else {
                    openPersonalData()
                }
            }
            R.id.nav_contact -> {
                openContact()
            }
            R.id.nav_exit -> {
                // Logs out and then restarts the app through the splash activity, so no screen
                // keeps the old session.
                VelreRixApp.logout()
                BaseSplashActivity.restartApp(this)
            }
            R.id.nav_addfriends -> openAddFriends()
            R.id.nav_cells -> DashboardCellActivity.start(this)
            R.id.nav_my_groups -> {
                if (user == null) {
                    DialogUtils.createLoginRequiredDialog(
                        this,
                        10006
                    ).show()
                } else {
                    SmallGroupsActivity.start(this)
                }
            }
            R.id.nav_membership_cards -> {
                if (user == null) {
                    DialogUtils.createLoginRequiredDialog(
                        this,
                        10007
                    ).show()
                } else {
                    MembershipCardListActivity.start(this)
                }
            }
            R.id.nav_payment -> {
                if (user == null) {
                    DialogUtils.createLoginRequiredDialog(
                        this,
                        10005
                    ).show()
                } else {
                    openPaymentCards()
                }
            }
            R.id.nav_downloads -> {
                startActivity(
                    Intent(
                        this,
                        DownloadHomeActivity::class.java
                    )
                )
            }
        }
        // Returns true for every id, including ones matched by no branch, so the tap always counts
        // as handled.
        return true
    }

    override fun onBackPressed() {
        val drawer = binding.homeNavigationDrawer
        val pager = binding.homeViewContent.homeContentPagerContent

        // Back first closes an open drawer, then returns the pager to the first tab, and only then
        // leaves. From tab 2 with the drawer closed, one press goes to tab 0 and the next exits.
        when {
            drawer.isDrawerOpen(GravityCompat.START) ->
                drawer.closeDrawer(GravityCompat.START)
            pager.currentItem > 0 ->
                pager.currentItem = 0
            else ->
                super.onBackPressed()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK, such as a cancelled login, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Personal data was edited: reload the screen without animation
                10000 -> {
                    // Relaunches with the same intent and finishes this instance; a zero
                    // transition hides the swap.
                    startActivity(intent)
                    finish()
                    overridePendingTransition(0, 0)
                }
                // 10004 is shared by the drawer's data item and the header click, and both resume
                // at the personal data screen.
                10004 -> {
                    openPersonalData()
                }
                10005 -> {
                    openPaymentCards()
                }
                10006 -> {
                    SmallGroupsActivity.start(this)
                }
                10007 -> {
                    MembershipCardListActivity.start(this)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Deep links are handled only for intents delivered here, not for the intent that created the
     * activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
        showFeelingNotification(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so a login or logout made on another screen shows up in the drawer,
        // and so an inactive church is caught before further use.
        refreshUserData()
        checkChurchActive()
    }

    open fun refreshUserData() {
        val user = homeViewModel.getUser()
        // The exit item is visible only while a user is signed in.
        binding.homeNavigationView.menu.findItem(R.id.nav_exit).isVisible = user != null
        bindUserHeader()
    }

    fun checkChurchActive() {
        val user = homeViewModel.getUser()

        // A user whose church is set but no longer app-active is logged out, shown a message and
        // sent to login, and this activity finishes; a user with no church skips the check.
        if (user?.tertiaryGroup != null && !user.tertiaryGroup!!.isAppActive()) {
            VelreRixApp.logout()
            MessageUtils.show(
                this,
                R.string.login_msg_church_inactive_logout
            )
            LoginActivity.start(this)
            finish()
        }
    }

    companion object {
        private fun updateCellsMenuTitle(
            activity: HomeStarterActivity,
            group: NomenclatureGroup
        ) {
            // When the group has no cell nomenclature, the factory is given null to produce one.
            val customNomenclature = group.cellNomenclature ?: CustomNomenclatureFactory(
                null
            ).create()
            val nomenclature = NomenclatureFactory(customNomenclature)
            val resourceId = nomenclature.resourceId
            val arguments = nomenclature.params
            // The format arguments are spread into getString, so the resource decides how the
            // cells title reads.
            val cellsTitle = activity.getString(resourceId, *arguments)
            val item = activity.binding.homeNavigationView.menu.findItem(R.id.nav_cells)
            item.title = cellsTitle
        }

        private fun onHomeTabClick(activity: HomeStarterActivity, view: View) {
            // Index 0 is always the main page, because setupPager adds it before any other tab.
            activity.binding.homeViewContent.homeContentPagerContent.currentItem = 0
        }

        private fun onNotificationsClick(activity: HomeStarterActivity, view: View) {
            NotificationListActivity.start(activity)
        }

        private fun onVersionLongClick(activity: HomeStarterActivity, view: View): Boolean {
            DialogUtils.createInfoDialog(
                activity,
                "Versão App",
                "Nome: 25.0.0\n\nCódigo: 12500000",
                { dialog, _ -> dialog.dismiss() },
                activity.getString(R.string.ok)
            ).show()
            // Returning false reports the long press as not consumed, so the view may still treat
            // the touch as an ordinary click on release.
            return false
        }

        private fun onUserHeaderClick(
            activity: HomeStarterActivity,
            user: BasicUserPerson?,
            listener: View
        ) {
            // Closes every drawer before opening either the login dialog or the profile screen.
            activity.binding.homeNavigationDrawer.closeDrawers()

            // A signed-out user gets the login dialog with 10004, which onActivityResult turns
            // into openPersonalData after a successful login.
            if (user == null) DialogUtils.createLoginRequiredDialog(
                activity,
                10004
            ).show()
            else activity.openPersonalData()
        }

        private fun onFabClick(activity: HomeStarterActivity, view: View) {
            // Delegates the menu button action entirely to the view model.
            activity.homeViewModel.handleMenuButtonClick()
        }

        private fun onUpdateConfirmed(
            activity: HomeStarterActivity,
            updateResult: AppUpdateResult.Downloaded,
            dialog: DialogInterface,
            which: Int
        ) {
            // The dialog is dismissed before the update is completed.
            dialog.dismiss()
            activity.homeViewModel.completeUpdate(updateResult)
        }

        /**
         * The cancel action only dismisses the dialog, and the update stays downloaded.
         */
        private fun dismissUpdateDialog(
            dialog: DialogInterface,
            which: Int
        ) = dialog.dismiss()
    }
}
