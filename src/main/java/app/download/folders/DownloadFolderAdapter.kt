/*
 * Shows download folders in a RecyclerView, capped at six rows when limited until expand() reveals
 * the rest. Data arrives through onItemSelected, which copies the list and redraws everything.
 * getItemCount reads the shared folders and collapsed state to decide how many rows are visible.
 * Each row shows a file count capped at "+4" and, on tap, opens DownloadHomeActivity with the
 * folder's id, path and title as extras. expand() reports the rows past the sixth as newly
 * inserted, so it belongs after a list longer than six has been loaded.
 */
package app.download.folders

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.DownloadFolderBinding
import app.ui.callback.ItemCallback
import br.com.velrerix.domain.model.download.DownloadFolder
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity

class DownloadFolderAdapter(val limited: Boolean) :
    RecyclerView.Adapter<DownloadFolderAdapter.DownloadFolderViewHolder>(), ItemCallback<List<DownloadFolder>> {

    private var folders: List<DownloadFolder> = listOf()
    /**
     * Starts true and only expand() clears it; nothing sets it back, so a list loaded after
     * expanding is shown in full.
     */
    private var collapsed: Boolean = true


    // region Overrides

    override fun onItemSelected(data: List<DownloadFolder>) {
        // A copy is kept so later edits to the caller's list cannot change rows without a matching
        // notify.
        this.folders = data.toList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DownloadFolderViewHolder, position: Int) {
        holder.bind(folders[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadFolderViewHolder = DownloadFolderViewHolder.create(parent)

    // A limited list shows at most six folders until it is expanded
    override fun getItemCount(): Int {
        return if (this.limited) {
            if (this.folders.size <= 6) {
                this.folders.size
            } else {
                // For example, with 10 folders the count is 6 while collapsed and 10 after
                // expand().
                if (this.collapsed) 6 else this.folders.size
            }
        } else {
            this.folders.size
        }
    }


    // endregion

    // region ViewHolder and Factory

    class DownloadFolderViewHolder(private val binding: DownloadFolderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DownloadFolder) {
            val context = binding.root.context

            binding.item = item

            // Counts up to 4 are shown as the number itself; 5 or more become the literal "+4", so
            // 7 items still shows "+4".
            binding.filesQuantity.text = if (item.total_items <= 4) {
                context.resources.getString(R.string.download_folder_files_quantity, item.total_items.toString())
            } else {
                context.resources.getString(R.string.download_folder_files_quantity, "+4")
            }

            binding.root.setOnClickListener {
                val intent = Intent(context, DownloadHomeActivity::class.java)

                // The extra keys are plain strings, so any rename must be mirrored wherever this
                // intent is read.
                intent.putExtra("DOWNLOAD_FOLDER_CONTENT_ID", item.id)
                intent.putExtra("DOWNLOAD_FOLDER_PATH", item.path)
                intent.putExtra("DOWNLOAD_FOLDER_NAME", item.title)

                context.startActivity(intent)
            }
        }

        companion object DownloadFolderFactory {
            fun create(parent: ViewGroup): DownloadFolderViewHolder {
                return DownloadFolderViewHolder(
                    DownloadFolderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    // endregion

    // region Functions

    fun expand() {
        this.collapsed = false
        // Inserts from position 6 onward without rebinding the first six; with 10 folders this
        // reports positions 6 to 9, a count of 4.
        notifyItemRangeInserted(6, this.folders.size - 6)
    }

    // endregion
}
