/*
 * Shows one event's detail screen, built from four child fragments in fixed containers and a view
 * model keyed by the event id. The id comes from an "id" query parameter on the intent's data when
 * it parses, otherwise from the launch extra. The view model emits navigation arguments, and
 * handleNavigation turns each option into a bottom sheet, an external intent (browser, maps,
 * calendar insert, phone, WhatsApp, email) or a snackbar. The last bottom sheet shown is kept so
 * later options can dismiss it. Results returned from other screens either refresh the detail or
 * hand off to the transaction list.
 */
package br.com.velrerix.presentation.event.pages.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.core.util.TextUtils2
import br.com.velrerix.presentation.base.binding.activityBinding
import br.com.velrerix.presentation.common.unlock.EmailLauncher
import app.client.core.ui.base.intent.PhoneCallLauncher
import app.client.core.ui.base.intent.UrlLauncher
import app.client.core.ui.base.intent.WhatsAppLauncher
import app.event.ticket.model.EventDetailModel
import app.event.navigation.detail.EventDetailNavigationArgs
import app.event.navigation.detail.EventFragmentFactory
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils
import br.com.velrerix.databinding.EventDetailActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.fragments.event_detail.EventContactFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventDetailFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakerInfoFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakersFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleInfoFragment
import br.com.velrerix.presentation.event.model.EventBaseModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EventDetailActivity : BaseColoredStatusBarActivity() {

    companion object EventDetailLauncher {
        /** The name the event list calls. */
        fun launch(context: Context, id: Int, eventTitle: String) = start(context, id, eventTitle)

        /**
         * This activity reads both extras back: the id as the view model's fallback parameter and
         * the title for the toolbar.
         */
        fun start(context: Context, id: Int, eventTitle: String) {
            val intent = Intent(context, EventDetailActivity::class.java)
            intent.putExtra("com.br.velrerix.param_event_id", id)
            intent.putExtra("com.br.velrerix.param_event_title", eventTitle)
            context.startActivity(intent)
        }
    }

    private val binding: EventDetailActivityBinding by activityBinding(R.layout.event_detail_activity)
    /**
     * It is never cleared here, so it keeps pointing at the last sheet shown. The site branch and
     * the fallback branch dismiss it.
     */
    private var currentBottomSheet: BottomSheetDialogFragment? = null

    // The event id comes from the deep link query or, failing that, from the launch extras
    private val viewModel: EventDetailViewModel by viewModel { parametersOf(parseEventIdFromUri() ?: intent.getIntExtra("com.br.velrerix.param_event_id", 0)) }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be installed before super.onCreate, because that call restores saved
        // fragments and creates them through the current factory.
        supportFragmentManager.fragmentFactory = EventFragmentFactory()

        super.onCreate(savedInstanceState)

        setupToolbar()
        observeNavigation()

        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // Fragments are added only on first creation. On recreation they come back from saved
        // state.
        if (savedInstanceState == null) {
            addFragments()
        }
    }

    /**
     * Only the result code is checked; the request code and data are ignored. A code of 99 reloads
     * the event detail, and 98 closes this screen and opens the transaction list. Every branch
     * still forwards to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = when (resultCode) {
        99 -> {
            viewModel.refreshEventDetail()
            super.onActivityResult(requestCode, resultCode, data)
        }

        98 -> {
            this.finish()
            EventTransactionListActivity.start(this)
            super.onActivityResult(requestCode, resultCode, data)
        }
        else -> super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    private fun observeNavigation() {
        // The activity is the lifecycle owner, so navigation events are handled only while it is
        // at least started.
        viewModel.navigation.observe(this) { args ->
            handleNavigation(this, args)
        }
    }

    private fun handleNavigation(activity: EventDetailActivity, navArgs: EventDetailNavigationArgs) {
        when (navArgs.option) {
            EventDetailNavigationOptions.SEE_MORE_SCHEDULE_INFO -> {
                currentBottomSheet = EventTimeScheduleInfoFragment.getInstance()
                currentBottomSheet?.show(activity.supportFragmentManager, null)
            }
            EventDetailNavigationOptions.SEE_MORE_SPEAKER_INFO -> {
                currentBottomSheet = EventSpeakerInfoFragment.getInstance()
                currentBottomSheet?.show(activity.supportFragmentManager, null)
            }
            EventDetailNavigationOptions.ACCESS_SITE -> {
                try {
                    val url = requireNotNull(navArgs.data as? String)
                    val completeUrl = if (url.contains("http")) {
                        url
                    } else {
                        "https://$url"
                    }

                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(completeUrl)))
                } catch (e: IllegalArgumentException) {
                    MessageUtils.showMessage(activity, activity.resources.getString(R.string.event_detail_access_site_error_message))
                } catch (e: Exception) {
                    MessageUtils.showMessage(activity, activity.resources.getString(R.string.event_detail_access_site_error_message))
                } finally {
                    // Runs after both success and failure, closing whichever info sheet was opened
                    // last.
                    currentBottomSheet?.dismiss()
                }
            }
            EventDetailNavigationOptions.OPEN_MAP -> {
                try {
                    val mapsUri = Uri.parse(requireNotNull(navArgs.data as? String))
                    val loadMapIntent = Intent(Intent.ACTION_VIEW, mapsUri)
                    // Pinning the package limits the intent to the Maps app. If no activity can
                    // handle it, startActivity throws and the map error message is shown.
                    loadMapIntent.setPackage("com.google.android.apps.maps")

                    startActivity(loadMapIntent)
                } catch (e: Exception) {
                    MessageUtils.showMessage(activity, activity.resources.getString(R.string.event_detail_open_map_error_message))
                }
            }
            EventDetailNavigationOptions.CALENDAR -> {
                try {
                    // The event arrives as the payload, not from the view model. Begin and end
                    // times are passed in milliseconds, and the slot is marked busy.
                    val event = requireNotNull(navArgs.data as? EventDetailModel)
                    val intent = Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startDate.timeInMilliseconds)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endDate.timeInMilliseconds)
                        .putExtra(CalendarContract.Events.TITLE, event.entity.title)
                        .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)

                    // The location extra is added only when TextUtils2.hasText accepts the
                    // location text.
                    if (TextUtils2.hasText(event.fullLocationText)) {
                        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.fullLocationText)
                    }

                    startActivity(intent)
                } catch (e: Exception) {
                    MessageUtils.showMessage(activity, activity.resources.getString(R.string.event_detail_save_calendar_error_message))
                }
            }
            EventDetailNavigationOptions.ACCESS_EVENT_SITE -> {
                try {
                    val url = requireNotNull(navArgs.data as? String)
                    // Uses the same URL completion as the site option, but no bottom sheet is
                    // dismissed here.
                    val completeUrl = if (url.contains("http")) url else "https://$url"
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(completeUrl)))
                } catch (e: IllegalArgumentException) {
                    MessageUtils.showMessage(activity, activity.resources.getString(R.string.event_detail_access_site_error_message))
                } catch (e: Exception) {
                    MessageUtils.showMessage(activity, activity.resources.getString(R.string.event_detail_access_site_error_message))
                }
            }
            EventDetailNavigationOptions.TICKET_PURCHASE -> {
                // The model is read from the current eventDetail value, not from the payload. A
                // null or wrongly typed value is treated as unavailable.
                val model = activity.viewModel.eventDetail.value?.data as? EventDetailModel
                val status = model?.inscriptionStatus

                // Purchase starts only for a loaded event whose inscription status is OPEN. The
                // entity is passed to selectEvent before the purchase screen starts.
                if (model != null && status == EventBaseModel.EventBaseInscriptionStatus.OPEN) {
                    activity.viewModel.selectEvent(model.entity)
                    EventTicketPurchaseActivity.start(activity)
                } else {
                    SnackbarUtils.showMessage(activity, activity.binding.eventDetailCoordinatorLayoutToHoldSnackbar, R.string.event_detail_tickets_not_available)
                }
            }
            EventDetailNavigationOptions.TICKET_PURCHASE_FAIL_USER_NOT_LOGGED_IN -> {
                SnackbarUtils.showMessage(activity, activity.binding.eventDetailCoordinatorLayoutToHoldSnackbar, R.string.event_detail_user_not_logged_in)
            }
            EventDetailNavigationOptions.OPEN_URL -> {
                this.openUrl(navArgs.data as? String)
            }
            EventDetailNavigationOptions.OPEN_WHATSAPP_CHAT -> {
                this.openWhatsApp(navArgs.data as? String)
            }
            EventDetailNavigationOptions.SEND_EMAIL -> {
                this.sendEmail(navArgs.data as? String)
            }
            EventDetailNavigationOptions.PHONE_CALL -> {
                this.dialPhone(navArgs.data as? String)
            }
            else -> {
                currentBottomSheet?.dismiss()
            }
        }
    }

    private fun dialPhone(phone: String?) {
        PhoneCallLauncher(this).launch(phone)
    }

    private fun openUrl(url: String?) {
        UrlLauncher(this).launch(url)
    }
    private fun openWhatsApp(number: String?) {
        WhatsAppLauncher(this).launch(number)
    }
    private fun sendEmail(email: String?) {
        // A null address is dropped here, while the phone, URL and WhatsApp helpers receive null
        // unchanged.
        email?.let { EmailLauncher(this).openEmail(it) }
    }

    private fun trackScreenView() {
        AnalyticsEvent().apply {
            putString("screen_name", "event_detail")
            // The reported id is the view model's, which may come from the URI query rather than
            // the extra.
            putInt("content_id", viewModel.eventId)
        }.log(this, "screen_view")
    }

    /**
     * Four separate transactions each place one fragment class with an empty argument bundle.
     * Passing the class lets the installed fragment factory create each instance.
     */
    private fun addFragments() {
        val transaction1 = supportFragmentManager.beginTransaction()
        transaction1.add(R.id.event_detail_fragment, EventDetailFragment::class.java, Bundle())
        transaction1.commit()

        val transaction2 = supportFragmentManager.beginTransaction()
        transaction2.add(R.id.event_speakers_fragment, EventSpeakersFragment::class.java, Bundle())
        transaction2.commit()

        val transaction3 = supportFragmentManager.beginTransaction()
        transaction3.add(R.id.event_time_schedule_fragment, EventTimeScheduleFragment::class.java, Bundle())
        transaction3.commit()

        val transaction4 = supportFragmentManager.beginTransaction()
        transaction4.add(R.id.event_contact_fragment, EventContactFragment::class.java, Bundle())
        transaction4.commit()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarDefault.toolbar
        setSupportActionBar(toolbar)

        // Falls back to the generic toolbar title when the activity was started without a title
        // extra.
        title = intent.getStringExtra("com.br.velrerix.param_event_title") ?: getString(R.string.event_detail_toolbar_title)
    }

    /**
     * Any failure yields null: no intent data, no id parameter, or text that is not an integer.
     * For example, ?id=42 gives 42. With ?id=abc, NumberFormatException is caught and the view
     * model falls back to the extra, or to 0 when that is also absent.
     */
    private fun parseEventIdFromUri(): Int? =
        try {
            val uri = intent.data!!
            val value = uri.getQueryParameter("id")!!
            value.toInt()
        } catch (e: Exception) {
            null
        }
}
