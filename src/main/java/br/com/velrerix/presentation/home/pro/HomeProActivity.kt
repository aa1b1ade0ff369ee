/*
 * Hosts the home screen as five bottom-navigation tabs, each backed by a fragment that the open
 * factory methods build once when the activity is constructed. A tab choice runs through
 * handleNavigationItem to selectFragment and showFragment. These add a tab's fragment on its first
 * visit under a tag made from its menu id, and afterwards only hide and show it, so each tab keeps
 * its state. The visible fragment is held in currentFragment and, cast to HomeNavigable, in
 * navigable, which receives back presses and supplies the toolbar and title. onCreate either
 * restores the saved tab or shows the grid before navigation is wired, and every incoming intent
 * is checked for payment deep links and the feeling notification flag.
 */
package br.com.velrerix.presentation.home.pro

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import br.com.velrerix.presentation.base.binding.bindContentView
import app.common.ui.DialogUtils
import app.common.ui.MessageUtils
import app.feeling.notification.BlackListNotificationScheduler
import app.feeling.notification.CommonNotificationScheduler
import app.home.pro.ui.HomeProDonationsFragment
import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel
import app.mobile.client.presentation.event.screens.highlighted.HighlightedViewModel
import app.payment.donation.DonationPaymentViewModel
import app.mobile.client.ui.payment.links.PaymentDeepLinkHandler
import app.mobile.client.ui.payment.options.data.PaymentOptionsRepository
import br.com.velrerix.VelreRixApp
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.databinding.HomeProActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import br.com.velrerix.presentation.home.pro.grid.HomeProGridFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeActivity
import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeFragment
import br.com.velrerix.presentation.user.login.LoginActivity
import com.google.android.play.core.ktx.AppUpdateResult
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Subclasses may override the create...Fragment methods, but each returned fragment must implement
 * HomeNavigable: showFragment and showDefaultFragment cast it unchecked and would throw
 * ClassCastException otherwise.
 */
abstract class HomeProActivity : BaseActivity() {
    /**
     * Koin builds this view model with NEXT_EVENTS as its parameter; like the other viewModel
     * delegates, it is created lazily on first access.
     */
    private val eventListViewModel: EventListScreenViewModel by viewModel { parametersOf(EventListType.NEXT_EVENTS) }

    private val feelingViewModel: HighlightedViewModel by viewModel()

    private val eventCalendarViewModel: EventCalendarViewModel by viewModel()

    /**
     * The payment view model receives a null first parameter and a new donation view model built
     * on a new PaymentOptionsRepository.
     */
    private val paymentViewModel: PaymentViewModel by viewModel {
        parametersOf(
            null,
            DonationPaymentViewModel(PaymentOptionsRepository())
        )
    }

    private val binding: HomeProActivityBinding by bindContentView(R.layout.home_pro_activity)

    private val homeProViewModel: HomeProViewModel by viewModel()

    /**
     * The fragment currently shown in home_fragment_container; it is null only until the first
     * fragment is added.
     */
    private var currentFragment: Fragment? = null

    /**
     * Menu id of the active tab, kept in step with currentFragment and saved across recreation; it
     * starts at tab one because showDefaultFragment shows the grid.
     */
    private var selectedItemId: Int = R.id.home_navigation_option_one

    /**
     * These five instances are created in field initializers, so the open factories run during
     * construction, and each visit to a tab reuses the same instance.
     */
    private val gridFragment: Fragment = createGridFragment()

    private val dallatixFragment: Fragment = createDallatixFragment()

    private val eventsFragment: Fragment = createEventsFragment()

    private val fourthFragment: Fragment = createFourthFragment()

    private val moreFragment: Fragment = createMoreFragment()

    /**
     * The current fragment seen as HomeNavigable; while it is null, back presses go straight to
     * the default handling.
     */
    private var navigable: HomeNavigable? = null

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // Launches HomeActivity rather than this abstract class.
            activity.startActivity(Intent(activity, HomeActivity::class.java))
        }

        @JvmStatic
        fun restartHome(activity: Activity) {
            restartHomeActivity(activity)
        }

        /**
         * Restarts the home activity.
         */
        private fun restartHomeActivity(activity: Activity) {
            val intent = Intent(activity, HomeActivity::class.java)
            // makeRestartActivityTask gives an intent that clears the existing task and starts
            // HomeActivity as its new root.
            val restartIntent = Intent.makeRestartActivityTask(intent.component)
            activity.startActivity(restartIntent)
        }
    }

    /**
     * The contract for each tab fragment: it supplies the toolbar and title applied when its tab
     * is reselected, may consume a back press by returning true, and is told when it becomes
     * visible again.
     */
    interface HomeNavigable {
        val toolbar: Toolbar

        val title: String

        fun handleBackPressed(): Boolean

        fun onFragmentSelected()
    }

    open fun createMoreFragment(): Fragment = HomeProMoreFragment.newInstance()

    open fun createGridFragment(): Fragment = HomeProGridFragment.newInstance()

    open fun createFourthFragment(): Fragment = HomeProDonationsFragment.newInstance()

    open fun createDallatixFragment(): Fragment = DallatixHomeFragment()

    open fun createEventsFragment(): Fragment = HomeProEventsFragment.newInstance()

    /**
     * Handed to the payment deep-link handler; clicks go through the view model, so the more-click
     * stream observed in onCreate selects tab five.
     */
    private val onMoreClickListener = View.OnClickListener {
        this.handleMoreClick(it)
    }

    /**
     * Returns false for the tab already selected, so a repeat tap or a programmatic reselection
     * does nothing; any other id switches fragments and returns true.
     */
    private fun handleNavigationItem(item: MenuItem): Boolean {
        if (selectedItemId == item.itemId) {
            return false
        }

        selectFragment(item.itemId)

        return true
    }

    private fun handleMoreClick(it: View) {
        homeProViewModel.onMoreClick()
    }

    private fun openDallatixModule(activity: HomeProActivity) {
        val fragment = when {
            // A tab counts as the dallatix module when its factory returns a DallatixHomeFragment.
            // These calls build throwaway instances only to check the type.
            activity.createDallatixFragment() is DallatixHomeFragment -> Pair(activity.createDallatixFragment(), R.id.home_navigation_option_two)
            activity.createEventsFragment() is DallatixHomeFragment -> Pair(activity.createEventsFragment(), R.id.home_navigation_option_three)
            activity.createFourthFragment() is DallatixHomeFragment -> Pair(activity.createFourthFragment(), R.id.home_navigation_option_four)
            else -> Pair(null, null)
        }

        if (fragment.first != null && fragment.second != null)
            // Setting selectedItemId fires the navigation listener, which switches the fragment.
            // With no dallatix tab, the standalone DallatixHomeActivity opens instead.
            activity.binding.bottomNavigation.selectedItemId = fragment.second!!
        else
            activity.startActivity(Intent(activity, DallatixHomeActivity::class.java))
    }

    /**
     * Records the id before switching; an id outside the five tab ids changes selectedItemId but
     * shows nothing, as with the 0 that getInt yields for a missing key.
     */
    private fun selectFragment(position: Int) {
        selectedItemId = position

        when (position) {
            R.id.home_navigation_option_one -> showFragment(gridFragment, position.toString())
            R.id.home_navigation_option_two -> showFragment(dallatixFragment, position.toString())
            R.id.home_navigation_option_three -> showFragment(eventsFragment, position.toString())
            R.id.home_navigation_option_four -> showFragment(fourthFragment, position.toString())
            R.id.home_navigation_option_five -> showFragment(moreFragment, position.toString())
        }
    }

    /**
     * Example: with the grid shown, the first tap on tab three finds no fragment with that tag, so
     * it adds eventsFragment and hides the grid. A later tap on tab one finds the grid by tag,
     * hides eventsFragment, shows the grid and reapplies its toolbar, title and
     * onFragmentSelected. A first visit does only the add and hide.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.let { manager ->
            val transaction = manager.beginTransaction()
            if (manager.findFragmentByTag(tag) == null) {
                currentFragment.let {
                    when (it) {
                        null -> {
                            transaction.add(R.id.home_fragment_container, fragment, tag)
                            transaction.commit()
                        }
                        else -> {
                            transaction.add(R.id.home_fragment_container, fragment, tag)
                            transaction.hide(it)
                            transaction.commit()
                        }
                    }
                }
                currentFragment = fragment
                navigable = fragment as HomeNavigable
            } else {
                // currentFragment is set here, because a tagged fragment exists only after one of
                // the add paths stored it; after recreation, restoreSelectedPosition removes the
                // restored fragments first.
                transaction.hide(currentFragment!!)
                transaction.show(fragment)
                transaction.commit()

                currentFragment = fragment
                navigable = fragment as HomeNavigable

                // Installs the tab's own toolbar as the action bar before the title is set on it.
                setSupportActionBar(navigable!!.toolbar)
                title = navigable!!.title
                navigable?.onFragmentSelected()
            }
        }
    }

    private fun handleDeepLink(intent: Intent?) {
        // Builds a new handler for each intent's data URI; a null intent passes a null URI.
        PaymentDeepLinkHandler(this, intent?.data, onMoreClickListener).handle()
    }

    private fun setupNavigation() {
        // Registers the view model as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(homeProViewModel)

        // The bottom bar uses handleNavigationItem's return value to decide whether the tapped
        // item is marked selected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(::handleNavigationItem)
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Dismisses the prompt before handing the downloaded result to the view model to finish the
     * update.
     */
    private fun confirmUpdate(appUpdateResult: AppUpdateResult.Downloaded, di: DialogInterface, i: Int) {
        di.dismiss()
        homeProViewModel.completeUpdate(appUpdateResult)
    }

    /**
     * The negative action only closes the dialog; the positive one also completes the update.
     */
    private fun showUpdateFinishedDialog(appUpdateResult: AppUpdateResult.Downloaded) {
        DialogUtils.createDialog(
            this,
            getString(R.string.home_dialog_update_finished_title),
            getString(R.string.home_dialog_update_finished_message),
            { di, i -> dismissDialog(di, i) },
            getString(R.string.home_dialog_update_finished_button_cancel),
            { di, i -> confirmUpdate(appUpdateResult, di, i) },
            getString(R.string.home_dialog_update_finished_button_ok)
        ).show()
    }

    private fun checkFeelingNotification(intent: Intent?) {
        // Only an intent carrying this flag as true opens the feeling dialog. Its action leads to
        // the dallatix module.
        if (intent?.getBooleanExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", false) == true)
            FeelingDialogManager(supportFragmentManager) {
                openDallatixModule(this)
            }.showMainDialog()
    }

    private fun checkChurchActive() {
        // Runs on every resume. When the user's tertiary group reports the app inactive, the
        // session ends, a message shows and the login screen opens before this activity finishes.
        // A missing user or group skips the check.
        homeProViewModel.getUser()?.let { person ->
            person.tertiaryGroup?.let {
                if (!it.isAppActive) {
                    VelreRixApp.logout()
                    MessageUtils.showMessage(this, R.string.login_msg_church_inactive_logout)
                    LoginActivity.start(this)
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result with request code 10000 and RESULT_OK relaunches this activity with its own
        // intent and finishes the old instance, with no transition animation.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    override fun onBackPressed() {
        // The visible tab gets the first chance at a back press; the activity handles it only when
        // the tab returns false or no tab is set.
        if (navigable?.handleBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These empty with blocks touch each lazy view-model delegate, so the view models are
        // created during onCreate rather than on first use.
        with(eventListViewModel) { }
        with(feelingViewModel) { }
        with(eventCalendarViewModel) { }
        with(paymentViewModel) { }

        // A saved bundle means recreation, so the saved tab is restored; otherwise the grid is
        // added as the first screen. restoreSelectedPosition returns Unit, never null, so the run
        // branch follows only a null bundle.
        savedInstanceState?.let { restoreSelectedPosition(it) } ?: run { showDefaultFragment() }
        setupNavigation()
        observeUpdates()
        // The church's own words are fetched and stored only while observed.
        homeProViewModel.getNomenclatures().observe(this) { }
        homeProViewModel.getMoreClicks().observe(this) { binding.bottomNavigation.selectedItemId = R.id.home_navigation_option_five }
        handleDeepLink(intent)
        checkFeelingNotification(intent)
        // The feeling reminders; the common scheduler cancels both kinds first, so it goes first.
        listOf(get<CommonNotificationScheduler>(), get<BlackListNotificationScheduler>()).forEach { it.setupNotifications(this) }
    }

    /**
     * Handles intents delivered to an existing instance the same way as onCreate, so deep links
     * and the feeling flag still work while the activity stays alive.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        handleDeepLink(intent)
        checkFeelingNotification(intent)
    }

    override fun onResume() {
        super.onResume()

        checkChurchActive()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the tab's menu id, which restoreSelectedPosition reads back under the same key.
        outState.putInt("SELECTED_POSITION", selectedItemId)
    }

    /**
     * Adds the grid under tab one's tag without touching the toolbar; commitAllowingStateLoss lets
     * the commit proceed even after state has been saved.
     */
    private fun showDefaultFragment() {
        supportFragmentManager.beginTransaction().let { transaction ->
            transaction.add(R.id.home_fragment_container, gridFragment, R.id.home_navigation_option_one.toString())
            transaction.commitAllowingStateLoss()
            currentFragment = gridFragment
            navigable = gridFragment as HomeNavigable
        }
    }

    /**
     * Available starts a flexible in-app update with request code 1045, Downloaded asks the user
     * to install, and other results are ignored.
     */
    private fun observeUpdates() = homeProViewModel.appUpdateResult().observe(
        this,
        Observer {
            when (it) {
                is AppUpdateResult.Available -> it.startFlexibleUpdate(this, 1045)
                is AppUpdateResult.Downloaded -> showUpdateFinishedDialog(it)
                else -> Unit
            }
        }
    )

    /**
     * Removes each fragment the manager holds with its own commitNow, so each removal is finished
     * before the next transaction runs.
     */
    private fun clearFragments() = supportFragmentManager.let { manager ->
        manager.fragments.forEach {
            manager.beginTransaction().let { transaction ->
                transaction.remove(it)
                transaction.commitNow()
            }
        }
    }

    /**
     * After recreation the fragment manager brings back the old tab fragments, which are not the
     * instances held in these fields; clearing them first leaves only freshly added ones. Setting
     * the selected id afterwards updates the bar, and the listener then sees the same id and
     * returns false.
     */
    private fun restoreSelectedPosition(savedInstanceState: Bundle) {
        clearFragments()
        val position = savedInstanceState.getInt("SELECTED_POSITION")
        selectFragment(position)
        binding.bottomNavigation.selectedItemId = position
    }
}
