/*
 * Shows a cell's materials in a RecyclerView fed by MaterialCellViewModel, above a
 * CategoryFilterView whose clicks select a category in the view model. onCreate attaches every
 * observer before setCellInfo, which hands the view model the cell id, the cell name and the
 * current material's resource uri from the intent. Each successful state replaces the whole
 * `materials` list that the inner adapter reads. A row opens MaterialCellDetailActivity with its
 * material and the view model's cell name.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.MessageUtils
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.ui.common.filter.CategoryFilterView
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A cell's materials by tab (current, next, previous) over MaterialCellViewModel; a row opens the material's detail. */
class MaterialCellActivity : TitledScreenActivity(R.string.dashboard_cell_hint_material, R.layout.material_cell_activity) {
    private val viewModel: MaterialCellViewModel by viewModel()
    /**
     * Owned by this activity and read by MaterialAdapter. It is cleared and refilled together with
     * notifyDataSetChanged, so the list and the adapter never disagree.
     */
    private val materials = mutableListOf<MaterialCellUI>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = findViewById<CategoryFilterView>(R.id.material_cell_filter)
        val list = findViewById<RecyclerView>(R.id.material_cell_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = MaterialAdapter()
        // The clicked view's id is what the view model receives as the category id.
        filter.setOnClickListener { viewModel.selectCategory(it.id) }
        // The categories wait for the church's word for the current material; the first shown is the one loaded.
        viewModel.nomenclatureGroup.observe(this) { viewModel.updateCategories() }
        viewModel.categoriesState.observe(this) {
            // Passing the current selection keeps the chosen tab when the categories are set
            // again. Before any selection, the NEXT entry's ordinal is passed.
            filter.setItems(it, filter.selected?.id?.toInt() ?: CellMaterialCategoryUI.NEXT.ordinal)
        }
        // Only Success and Error act: any other Resource state falls through the `when` and leaves
        // the list as it is.
        viewModel.currentState.observe(this) { state ->
            when (val resource = state.content) {
                is Resource.Success -> {
                    materials.clear()
                    materials.addAll(resource.data)
                    // The whole data set changed, so one full refresh replaces per-item
                    // notifications.
                    list.adapter?.notifyDataSetChanged()
                }
                is Resource.Error -> MessageUtils.showError(this, resource.message.orEmpty())
            }
        }
        // This runs last so the observers above are in place before any state is produced. Missing
        // extras give id 0, an empty name and a null current material.
        viewModel.setCellInfo(intent.getLongExtra(CELL_ID, 0L), intent.getStringExtra(CELL_NAME).orEmpty(),
            intent.getStringExtra(CURRENT_MATERIAL))
    }

    private inner class MaterialAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = materials.size

        /**
         * A bare anonymous holder over the platform two-line layout. The two text views are looked
         * up again on every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val material = materials[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = material.title
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = material.subtitle
            // The listener is set anew on each bind, so a recycled row opens the material it now
            // shows.
            holder.itemView.setOnClickListener {
                MaterialCellDetailActivity.start(this@MaterialCellActivity, material, viewModel.cellName)
            }
        }
    }

    companion object {
        private const val CELL_ID = "CELL_ID_PARAM"
        private const val CELL_NAME = "CELL_NAME_PARAM"
        /**
         * This key uses a different naming scheme from the two above. The view model only gets
         * this value through setCellInfo.
         */
        private const val CURRENT_MATERIAL = "br.com.velrerix.cell_material_resource_uri"

        /** Opens the materials of a cell, its current material (a resource uri) under the first tab. */
        fun start(activity: Activity, cellId: Long, cellName: String, currentMaterialUri: String?) {
            // Started without a result, so nothing here reports back to the dashboard.
            activity.startActivity(Intent(activity, MaterialCellActivity::class.java)
                .putExtra(CELL_ID, cellId)
                .putExtra(CELL_NAME, cellName)
                .putExtra(CURRENT_MATERIAL, currentMaterialUri))
        }
    }
}
