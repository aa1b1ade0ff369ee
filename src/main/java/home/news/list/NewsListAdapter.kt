/*
 * Shows news as a vertical list of rows, each with a title, subtitle, cover image and exclusive
 * badge. There is a single view type, so viewType is ignored when creating holders and every
 * position binds one news item.
 */
package home.news.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemHomeNewsBinding
import br.com.velrerix.presentation.base.extensions.hide
import app.android.client.ui.common.extensions.load
import br.com.velrerix.presentation.base.extensions.show
import app.home.pro.list.HomeSectionAdapter
import app.main.core.ui.model.News2 as News
import br.com.velrerix.jesuscopy.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class NewsListAdapter(
    private val onClickListener: (News) -> Unit,
    private val onExclusiveContentClicked: () -> Unit
) : HomeSectionAdapter<NewsListAdapter.NewsViewHolder>() {
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) = holder.bind(getItem(position), onClickListener, onExclusiveContentClicked)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder  = NewsViewHolder.create(parent)

    class NewsViewHolder(val binding: ItemHomeNewsBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup) = NewsViewHolder(ItemHomeNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        fun bind(news: News, onClickListener: (News) -> Unit, onExclusiveContentClicked: () -> Unit) {
            binding.tvNewsTitle.text = news.title
            binding.tvNewsDescription.text = news.subtitle
            // Loads the cover with a placeholder. DiskCacheStrategy.DATA has Glide cache the
            // unmodified source data on disk.
            binding.itemHomeNewsImgCover.load(news.imageUrl, R.drawable.ic_placeholder_news, DiskCacheStrategy.DATA)

            // Both listeners are set again on every bind, so a recycled row reports the news it
            // currently shows.
            binding.itemHomeNewsExclusiveContent.setOnClickListener { onExclusiveContentClicked() }
            binding.tvNewsContainer.setOnClickListener { onClickListener(news) }

            binding.executePendingBindings()

            // Badge visibility is set after executePendingBindings and in both branches, because a
            // recycled row may still show the previous item's badge state.
            if (news.isExclusive) show(binding.itemHomeNewsExclusiveContent)
            else hide(binding.itemHomeNewsExclusiveContent)
        }
    }
}
