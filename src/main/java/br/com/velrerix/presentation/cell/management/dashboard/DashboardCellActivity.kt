/*
 * Ties a RecyclerView of cell cards to DashboardCellViewModel through LiveData. The nomenclature
 * arrives first: it sets the title and empty texts, then starts the one cell load. The cells fill
 * the adapter, and card clicks go back to the view model. The view model answers through
 * `navigation` with a target and a card, and navigate opens the matching screen. The report
 * screens are started for a result, so a RESULT_OK there reloads the cards. Loading, errors and
 * navigation are read through getContentIfNotHandled, and a null content is skipped.
 */
package br.com.velrerix.presentation.cell.management.dashboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.cell.adapter.DashboardCellAdapter
import app.dashboard.cell.adapter.DashboardTitleCell
import app.dashboard.cell.adapter.LoadingEmptyCell
import br.com.velrerix.databinding.DashboardCellActivityBinding
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.presentation.cell.management.CellManagementNavigate
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The cell leader's cells as cards. The title and the empty text follow the church's nomenclature.
 * A card opens the cell's reports or materials.
 */
class DashboardCellActivity : AppCompatActivity() {

    private val viewModel: DashboardCellViewModel by viewModel()
    private lateinit var binding: DashboardCellActivityBinding
    /**
     * The four callbacks hand the clicked card to the view model instead of opening screens
     * themselves. Each destination comes back through the navigation observer.
     */
    private val adapter = DashboardCellAdapter(
        onRegisterReportClick = { viewModel.openPendingReports(it) },
        onSeeAllReportsClick = { viewModel.openReports(it) },
        onSeeCurrentMaterialClick = { viewModel.openMaterialDetail(it) },
        onSeeAllMaterialClick = { viewModel.openMaterials(it) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DashboardCellActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.dashboardCellList.layoutManager = LinearLayoutManager(this)
        binding.dashboardCellList.adapter = adapter

        // This local flag is captured by the observer below, so later nomenclature emissions never
        // reload the cells. A recreated activity gets a fresh flag and asks again.
        var cellsAsked = false
        viewModel.nomenclatureGroup.observe(this) { group ->
            val title = group.find(::DashboardTitleCell, CellNomenclature.CELL)
            // The spread passes the nomenclature's format arguments as the varargs of the string
            // resource.
            binding.dashboardCellTitle.text = getString(title.resId, *title.args)
            val empty = group.find(::LoadingEmptyCell, CellNomenclature.CELL)
            binding.dashboardCellEmpty.text = getString(empty.resId, *empty.args)
            // The cards are written in the church's words, so they are asked for once the stored words are read.
            if (!cellsAsked) viewModel.loadMyCells().also { cellsAsked = true }
        }
        viewModel.loading.observe(this) { state ->
            state.getContentIfNotHandled()?.let { binding.dashboardCellProgress.visibility = if (it) View.VISIBLE else View.GONE }
        }
        // A later emission only updates cards the adapter already holds. Cards absent from the
        // first emission are not added by updateCell here.
        viewModel.cells.observe(this) { cells ->
            // The adapter appends what it is given: a reload (after a report) updates the cards it shows instead.
            if (adapter.itemCount == 0) adapter.addCells(cells) else cells.forEach(adapter::updateCell)
            // The empty text follows the latest emission, so it shows only when that list has no
            // cells.
            binding.dashboardCellEmpty.visibility = if (cells.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.errorMessage.observe(this) { state ->
            state.getContentIfNotHandled()?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        }
        viewModel.navigation.observe(this) { state -> state.getContentIfNotHandled()?.let(::navigate) }
    }

    private fun navigate(target: Pair<CellManagementNavigate, DashboardCellUI>) {
        val (where, cell) = target
        when (where) {
            // DashboardCellUI.id is an Int, widened to Long for the report screens. Both report
            // launches share REQUEST_CELL_SCREEN, so onActivityResult treats them alike.
            CellManagementNavigate.REPORTS_PENDING -> ReportCellMeetingActivity.startPending(this, REQUEST_CELL_SCREEN, cell.id.toLong(), cell.name)
            CellManagementNavigate.REPORTS -> ReportCellMeetingActivity.startAll(this, REQUEST_CELL_SCREEN, cell.id.toLong(), cell.name)
            // Started without a request code, so returning from the materials never triggers
            // refresh.
            CellManagementNavigate.MATERIALS -> MaterialCellActivity.start(this, cell.id.toLong(), cell.name, cell.materialName)
            // The card must carry a material name on this path: a null here throws at the `!!`.
            CellManagementNavigate.MATERIAL_DETAIL -> MaterialCellDetailActivity.startWithResourceUri(this, cell.materialName!!, cell.name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A report sent or canceled changes the pending count: the cards are loaded again.
        if (requestCode == REQUEST_CELL_SCREEN && resultCode == Activity.RESULT_OK) viewModel.refresh()
    }

    companion object {
        /**
         * Matched in onActivityResult. Only the two report launches in navigate use it.
         */
        private const val REQUEST_CELL_SCREEN = 103

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DashboardCellActivity::class.java))
        }
    }
}
