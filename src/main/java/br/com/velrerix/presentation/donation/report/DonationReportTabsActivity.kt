/*
 * Loads the whole donation report once, when the activity is created, and lists it. The load runs
 * in lifecycleScope and fetches page after page until the service reports no next page; a success
 * fills rows and redraws the adapter, and an error shows a message. ReportAdapter reads rows
 * directly, and rows start empty in each new activity, so a recreated screen fetches the report
 * again.
 */
package br.com.velrerix.presentation.donation.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.MessageUtils
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.base.hasNext
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.report.ReportDonation
import br.com.velrerix.presentation.base.activity.TitledScreenActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** The "my donations" report: each of the person's donations with its type, amount, date, payment form and status. */
class DonationReportTabsActivity : TitledScreenActivity(R.string.donation_my_donations, R.layout.activity_list_screen) {
    private val rows = mutableListOf<ReportDonation>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = findViewById<RecyclerView>(R.id.screen_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ReportAdapter()
        lifecycleScope.launch {
            // get() takes the DonationService from Koin; a null error message falls back to the
            // network error text.
            when (val result = loadDonations(get())) {
                is Result.Success -> {
                    rows.addAll(result.data)
                    list.adapter?.notifyDataSetChanged()
                }
                is Result.Error -> MessageUtils.showError(this@DonationReportTabsActivity,
                    result.message ?: getString(R.string.donation_type_error_options_internet))
            }
        }
    }

    /** Every page of the report, in order. */
    private suspend fun loadDonations(service: DonationService): Result<List<ReportDonation>> = safeCall {
        val donations = mutableListOf<ReportDonation>()
        do {
            // The offset is the number of rows gathered so far, so pages of 20, 20 and 7 are asked
            // for at offsets 0, 20 and 40; a page with no objects adds nothing, and only the
            // page's meta ends the loop.
            val page = service.getDonationReport(PAGE_SIZE, donations.size)
            donations += page.objects.orEmpty()
        } while (page.meta.hasNext())
        Result.Success(donations)
    }

    /**
     * Inner, so it reads the activity's rows and getString.
     */
    private inner class ReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_report_donation, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view = holder.itemView
            view.text(R.id.report_title).text = row.title
            view.text(R.id.report_amount).text = row.amount
            val status = getString(if (row.isApproved) R.string.donation_report_paid else R.string.donation_report_pending)
            // listOfNotNull drops a missing date or payment form, so a row with only a date and
            // its status reads "date · status" with no empty separator.
            view.text(R.id.report_details).text = listOfNotNull(row.date, row.paymentType, status).joinToString(" · ")
        }

        /**
         * Looks up the TextView on each bind; the holder keeps no references to its views.
         */
        private fun View.text(id: Int) = findViewById<TextView>(id)
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DonationReportTabsActivity::class.java))
        }
    }
}
