/*
 * Feeds a horizontal row of news cards, optionally followed by one trailing "see more" tile.
 * getItemCount, getItemViewType and onCreateViewHolder must all agree on that extra slot just past
 * the news items. Each holder binds the constructor's click callbacks again on every bind.
 */
package home.news.horizontal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemHomeNewsCardBinding
import br.com.velrerix.databinding.ItemHomeSeeMoreBinding
import br.com.velrerix.presentation.base.extensions.hide
import app.android.client.ui.common.extensions.load
import br.com.velrerix.presentation.base.extensions.show
import app.home.pro.list.HomeSectionAdapter
import app.main.core.ui.model.News2 as News
import br.com.velrerix.jesuscopy.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class HorizontalNewsAdapter(
    private val onClickListener: (News) -> Unit,
    private val onSeeMoreClickListener: () -> Unit,
    private val onExclusiveContentClicked: () -> Unit
) : HomeSectionAdapter<HorizontalNewsAdapter.BaseViewHolder>() {
    /**
     * Read by getItemCount. Assigning it directly changes the count without notifying the
     * RecyclerView; setSeeMoreVisible sends that notification when showing the tile.
     */
    var showSeeMore: Boolean = false

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is NewsViewHolder -> holder.bind(getItem(position), onClickListener, onExclusiveContentClicked)
            is SeeMoreViewHolder -> holder.bind(onSeeMoreClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder  {
        // The layout id only serves as a type key, since each holder inflates its own binding. Any
        // view type other than the news one gets the see-more holder.
        return if (viewType == R.layout.home_pro_horizontal_news_item) NewsViewHolder.create(parent)
        else SeeMoreViewHolder.create(parent)
    }

    // The "see more" item is appended after the news items when enabled
    override fun getItemCount(): Int = if (showSeeMore) super.getItemCount() + 1 else super.getItemCount()

    // Layout ids are used as view types
    override fun getItemViewType(position: Int): Int {
        // Positions 0 to super.getItemCount() - 1 are news. The index equal to that count exists
        // only while showSeeMore is true. With 3 news items, position 3 is the see-more tile.
        return if (position == super.getItemCount()) R.layout.home_pro_horizontal_news_see_more_item
        else R.layout.home_pro_horizontal_news_item
    }

    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class NewsViewHolder(val binding: ItemHomeNewsCardBinding) : BaseViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup) = NewsViewHolder(ItemHomeNewsCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        fun bind(news: News, onClickListener: (News) -> Unit, onExclusiveContentClicked: () -> Unit) {
            binding.tvNewsTitle.text = news.title
            binding.tvSourceAndDate.text = news.subtitle
            binding.imageCover.load(news.imageUrl, R.drawable.ic_placeholder_news, DiskCacheStrategy.DATA)

            // Listeners are replaced on every bind, so a recycled card reports the news it now
            // shows and not an earlier one.
            binding.tvNewsContainer.setOnClickListener { onClickListener(news) }
            binding.itemHomeNewsExclusiveContent.setOnClickListener { onExclusiveContentClicked() }

            // Both branches are needed because a recycled view may still carry the previous item's
            // badge visibility.
            if (news.isExclusive) show(binding.itemHomeNewsExclusiveContent)
            else hide(binding.itemHomeNewsExclusiveContent)

            binding.executePendingBindings()
        }
    }

    class SeeMoreViewHolder(val binding: ItemHomeSeeMoreBinding) : BaseViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup) = SeeMoreViewHolder(ItemHomeSeeMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        fun bind(onSeeMoreClickListener: () -> Unit) {
            binding.tvSeeMore.setOnClickListener { onSeeMoreClickListener() }

            binding.executePendingBindings()
        }
    }

    fun setSeeMoreVisible(visible: Boolean) {
        showSeeMore = visible

        // Announces the tile as inserted at the last index. With 3 news items, itemCount becomes 4
        // and position 3 is inserted. Hiding sends no notification.
        if (visible && itemCount > 0) notifyItemInserted(itemCount - 1)
    }
}
