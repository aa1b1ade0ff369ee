package br.com.velrerix.ui.news.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.android.client.ui.common.extensions.load
import br.com.velrerix.databinding.ItemNewsBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.News
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** The news list's rows (cover and title); pages are added as they come, and reaching the last row asks for more. */
class NewsAdapter(
    private val onClick: (News) -> Unit,
    private val onLoadMore: () -> Unit
) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    private val items = mutableListOf<News>()

    fun addItems(news: List<News>) {
        val start = items.size
        items.addAll(news)
        notifyItemRangeInserted(start, news.size)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NewsViewHolder(ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val news = items[position]
        holder.binding.itemNewsTitle.text = news.page.title
        holder.binding.itemNewsImage.load(news.page.image, R.drawable.ic_placeholder_news, DiskCacheStrategy.DATA)
        holder.binding.root.setOnClickListener { onClick(news) }
        // Posted: a page that comes back at once would otherwise be added while the list lays out its rows.
        if (position == items.size - 1) holder.itemView.post { onLoadMore() }
    }

    class NewsViewHolder(val binding: ItemNewsBinding) : RecyclerView.ViewHolder(binding.root)
}
