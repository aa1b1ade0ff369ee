package br.com.velrerix.presentation.download.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.paging.Page
import app.ui.image.ImageLoader
import br.com.velrerix.databinding.DownloadListItemBinding
import br.com.velrerix.databinding.ListLoadMoreItemBinding
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListModel
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement

/**
 * The downloads of a list, each with its download button, and a loading row at the end while the next page
 * comes. Each item's file status is read from [downloadFileManagement]'s folder; compact items leave the
 * description out.
 */
class DownloadListAdapter(
    private val listener: DownloadItemListener,
    private val downloadFileManagement: DownloadFileManagement,
    private val isCompact: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val models = mutableListOf<DownloadListModel>()
    private var loadingMore = false

    /** Shows a page: the first page replaces the list, the next ones are added to it. */
    fun updateAll(page: Page<Download>) {
        if (page.meta.offset == 0L) models.clear()
        models.addAll(page.items.map { download ->
            download.fileName?.updateDownloadStatus(downloadFileManagement)
            DownloadListModel(download, listener)
        })
        notifyDataSetChanged()
    }

    fun showLoadMore() {
        if (loadingMore) return
        loadingMore = true
        notifyItemInserted(models.size)
    }

    fun removeLoadMore() {
        if (!loadingMore) return
        loadingMore = false
        notifyItemRemoved(models.size)
    }

    fun clear() {
        models.clear()
        loadingMore = false
        notifyDataSetChanged()
    }

    /** Downloads the file of [download] again after the screen came back, as when a plan was chosen. */
    fun startDownloadAfterResume(download: Download, downloadFileManagement: DownloadFileManagement) {
        models.firstOrNull { it.download.id == download.id }?.let { model ->
            model.resetDownload(downloadFileManagement)
            model.startDownload()
        }
    }

    override fun getItemCount() = models.size + if (loadingMore) 1 else 0

    override fun getItemViewType(position: Int) = if (position < models.size) ITEM else LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ITEM) ItemHolder(DownloadListItemBinding.inflate(inflater, parent, false))
        else object : RecyclerView.ViewHolder(ListLoadMoreItemBinding.inflate(inflater, parent, false).root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) holder.bind(models[position])
    }

    private inner class ItemHolder(private val binding: DownloadListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: DownloadListModel) {
            binding.setCompact(isCompact)
            binding.setModel(model)
            ImageLoader.with(binding.root.context).clear(binding.downloadImage)
            model.download.image?.takeIf { it.isNotEmpty() }?.let { ImageLoader.with(binding.root.context).load(it).into(binding.downloadImage) }
        }
    }

    private companion object {
        const val ITEM = 0
        const val LOADING = 1
    }
}
