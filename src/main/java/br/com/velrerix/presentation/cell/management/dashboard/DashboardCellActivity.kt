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
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingCategoryUI
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The cell leader's cells as cards. The title and the empty text follow the church's nomenclature.
 * The report and material screens are opened by class name with the extras they read.
 */
class DashboardCellActivity : AppCompatActivity() {

    private val viewModel: DashboardCellViewModel by viewModel()
    private lateinit var binding: DashboardCellActivityBinding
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

        viewModel.nomenclatureGroup.observe(this) { group ->
            val title = group.find(::DashboardTitleCell, CellNomenclature.CELL)
            binding.dashboardCellTitle.text = getString(title.resId, *title.args)
            val empty = group.find(::LoadingEmptyCell, CellNomenclature.CELL)
            binding.dashboardCellEmpty.text = getString(empty.resId, *empty.args)
        }
        viewModel.loading.observe(this) { state ->
            state.getContentIfNotHandled()?.let { binding.dashboardCellProgress.visibility = if (it) View.VISIBLE else View.GONE }
        }
        viewModel.cells.observe(this) { cells ->
            adapter.addCells(cells)
            binding.dashboardCellEmpty.visibility = if (cells.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.errorMessage.observe(this) { state ->
            state.getContentIfNotHandled()?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        }
        viewModel.navigation.observe(this) { state -> state.getContentIfNotHandled()?.let(::navigate) }
        viewModel.loadMyCells()
    }

    private fun navigate(target: Pair<CellManagementNavigate, DashboardCellUI>) {
        val (where, cell) = target
        val intent = when (where) {
            CellManagementNavigate.REPORTS_PENDING, CellManagementNavigate.REPORTS -> Intent()
                .setClassName(this, REPORTS_SCREEN)
                .putExtra("CELL_ID_PARAM", cell.id.toLong())
                .putExtra("CELL_NAME_PARAM", cell.name)
                .putExtra("CATEGORY_SELECTED_PARAM", (if (where == CellManagementNavigate.REPORTS_PENDING) ReportCellMeetingCategoryUI.PENDING else ReportCellMeetingCategoryUI.ALL).ordinal)
            CellManagementNavigate.MATERIALS -> Intent()
                .setClassName(this, MATERIALS_SCREEN)
                .putExtra("CELL_ID_PARAM", cell.id.toLong())
                .putExtra("CELL_NAME_PARAM", cell.name)
                .putExtra("br.com.velrerix.cell_material_resource_uri", cell.materialName)
            CellManagementNavigate.MATERIAL_DETAIL -> Intent()
                .setClassName(this, MATERIAL_DETAIL_SCREEN)
                .putExtra("br.com.velrerix.cell_material_resource_uri", cell.materialName)
                .putExtra("br.com.velrerix.cell_material_cell_name", cell.name)
        }
        if (intent.resolveActivity(packageManager) != null) startActivityForResult(intent, REQUEST_CELL_SCREEN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A report sent or canceled changes the pending count: the cards are loaded again.
        if (requestCode == REQUEST_CELL_SCREEN && resultCode == Activity.RESULT_OK) viewModel.refresh()
    }

    companion object {
        private const val REQUEST_CELL_SCREEN = 103
        private const val REPORTS_SCREEN = "br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity"
        private const val MATERIALS_SCREEN = "br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity"
        private const val MATERIAL_DETAIL_SCREEN = "br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DashboardCellActivity::class.java))
        }
    }
}
