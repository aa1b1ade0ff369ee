/*
 * Displays dashboard cell cards in a RecyclerView. Rows come from a mutable list that addCells
 * fills and updateCell patches in place by id. Each bind fills one card's texts and wires the four
 * click callbacks given to the adapter to that card's data. It also shows or hides the report and
 * material controls. Call updateCell only for cells already added through addCells.
 */
package app.dashboard.cell.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.extensions.bind
import app.common.extensions.disable
import app.common.extensions.enable
import app.common.extensions.gone
import app.common.extensions.unGone
import br.com.velrerix.databinding.DashboardCellBinding
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellUI

class DashboardCellAdapter(
    private val onRegisterReportClick: (cell: DashboardCellUI) -> Unit,
    private val onSeeAllReportsClick: (cell: DashboardCellUI) -> Unit,
    private val onSeeCurrentMaterialClick: (cell: DashboardCellUI) -> Unit,
    private val onSeeAllMaterialClick: (cell: DashboardCellUI) -> Unit
) : RecyclerView.Adapter<DashboardCellAdapter.DashboardCellViewHolder>() {

    /**
     * Backs both getItemCount and onBindViewHolder; no other member changes it.
     */
    private val cells = mutableListOf<DashboardCellUI>()

    /**
     * Appends rather than replaces, so passing the same list twice doubles the rows;
     * notifyDataSetChanged then redraws every row.
     */
    fun addCells(cell: List<DashboardCellUI>) {
        cells.addAll(cell)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(viewHolder: DashboardCellViewHolder, position: Int) {
        viewHolder.bind(
            cells[position],
            onRegisterReportClick,
            onSeeAllReportsClick,
            onSeeCurrentMaterialClick,
            onSeeAllMaterialClick
        )
    }

    /**
     * viewType is ignored, so every row uses the same layout from the shared factory.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardCellViewHolder {
        return DashboardCellViewHolder.factory.create(parent)
    }

    override fun getItemCount(): Int = cells.size

    /**
     * Replaces only the first cell with a matching id and redraws just that position. If no id
     * matches, indexOfFirst gives -1 and the assignment throws.
     */
    fun updateCell(cell: DashboardCellUI) {
        val index = cells.indexOfFirst { it.id == cell.id }
        cells[index] = cell
        notifyItemChanged(index)
    }

    class DashboardCellViewHolder(private val binding: DashboardCellBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            val factory = ViewHolderFactory()
        }

        fun bind(
            cellUI: DashboardCellUI,
            onRegisterReportClick: (cell: DashboardCellUI) -> Unit,
            onSeeAllReportsClick: (cell: DashboardCellUI) -> Unit,
            onSeeCurrentMaterialClick: (cell: DashboardCellUI) -> Unit,
            onSeeAllMaterialClick: (cell: DashboardCellUI) -> Unit
        ) {

            // Every view is set on every bind because a recycled holder still shows its previous
            // cell's state.
            binding.apply {
                imgCellCover.bind(cellUI.coverUrl)

                // A null or blank cover URL leaves the initials fully opaque (1F); with a cover
                // image they are drawn at 0.6F over it.
                val coverAlpha = if (cellUI.coverUrl.isNullOrBlank()) 1F else 0.6F
                cellInitials.alpha = coverAlpha

                cellName.text = cellUI.name
                cellLeaderName.text = cellUI.leaderName
                auxiliariesValue.text = cellUI.auxiliaries
                btnCellReportAction.text = cellUI.reportActionText
                btnCellMaterialAction.text = cellUI.materialActionText
                txtCellReportSubtitle.text = cellUI.reportSubtitleText

                // Listeners are replaced on each bind, so a recycled row reports the cell it shows
                // now, not an earlier one.
                buttonSeeAllReports.setOnClickListener {
                    onSeeAllReportsClick(cellUI)
                }

                btnCellReportAction.setOnClickListener {
                    onRegisterReportClick(cellUI)
                }

                buttonSeeAllMaterial.setOnClickListener {
                    onSeeAllMaterialClick(cellUI)
                }

                btnCellMaterialAction.setOnClickListener {
                    onSeeCurrentMaterialClick(cellUI)
                }

                txtCellMaterialSubtitle.text = cellUI.materialSubtitleText
                materialSubtitle.text = cellUI.materialDescription

                // A reportCount of 0 or less hides the report subtitle and disables the report
                // button, while 3, for example, shows and enables them.
                if (cellUI.reportCount > 0) {
                    txtCellReportSubtitle.unGone()
                    btnCellReportAction.enable()
                } else {
                    txtCellReportSubtitle.gone()
                    btnCellReportAction.disable()
                }

                // The material subtitle and button follow hasMaterial the same way the report
                // controls follow reportCount.
                if (cellUI.hasMaterial) {
                    txtCellMaterialSubtitle.unGone()
                    btnCellMaterialAction.enable()
                } else {
                    txtCellMaterialSubtitle.gone()
                    btnCellMaterialAction.disable()
                }

                // Applies the pending data-binding changes immediately, so the row is laid out
                // with the new values before it is drawn.
                executePendingBindings()
            }
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view itself.
         */
        class ViewHolderFactory {
            fun create(parent: ViewGroup): DashboardCellViewHolder {
                val binding = DashboardCellBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                return DashboardCellViewHolder(binding)
            }
        }
    }
}
