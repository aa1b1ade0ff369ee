/*
 * Binds news rows that may list small groups under their text. bind fills the text and the
 * optional cover image. bindSmallGroups then either hides or fills the group component, and in
 * both cases calls setBias to place the text block at the top or slightly above center.
 */
package home.news.smallgroup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.ItemHomeNewsSmallGroupBinding
import br.com.velrerix.presentation.base.extensions.hide
import app.android.client.ui.common.extensions.load
import br.com.velrerix.presentation.base.extensions.show
import app.home.pro.list.HomeSectionAdapter
import app.main.core.ui.model.News2 as News
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.jesuscopy.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SmallGroupNewsAdapter(
    private val onClickListener: (News) -> Unit
) : HomeSectionAdapter<SmallGroupNewsAdapter.NewsViewHolder>() {
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) = holder.bind(getItem(position), onClickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder  = NewsViewHolder.create(parent)

    class NewsViewHolder(val binding: ItemHomeNewsSmallGroupBinding) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup) = NewsViewHolder(ItemHomeNewsSmallGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        fun bind(news: News, onClickListener: (News) -> Unit) {
            binding.tvNewsTitle.text = news.title
            binding.tvNewsDescription.text = news.subtitle

            // A null or blank URL hides the cover instead of loading it. The show call in the
            // other branch undoes a hide left over from a recycled row.
            if (news.imageUrl.isNullOrBlank()) {
                hide(binding.newsImgCover)
            } else {
                show(binding.newsImgCover)
                binding.newsImgCover.load(news.imageUrl, R.drawable.ic_placeholder_news, DiskCacheStrategy.DATA)
            }

            binding.tvNewsContainer.setOnClickListener { onClickListener(news) }

            binding.executePendingBindings()

            bindSmallGroups(news)
        }

        private fun setBias(newBias: Float) {
            // Precondition: newsContentLayout must sit in a ConstraintLayout, or this cast throws
            // ClassCastException. Assigning the params back is what makes the new bias take
            // effect.
            val params = binding.newsContentLayout.layoutParams as ConstraintLayout.LayoutParams
            params.verticalBias = newBias
            binding.newsContentLayout.layoutParams = params
        }

        private fun bindSmallGroups(news: News) {
            // Null and empty lists are handled alike: the component is hidden and the text block
            // gets bias 0.4.
            if (news.smallGroups.isNullOrEmpty()) {
                hide(binding.newsItemSmallGroupsComponent)
                setBias(0.4F)
                return
            }

            // Pins the text block to the top of its free vertical space while groups are shown.
            setBias(0F)
            show(binding.newsItemSmallGroupsComponent)
            // Each entry becomes a SmallGroup with only its second constructor argument set, so
            // two entries give two SmallGroup objects.
            binding.newsItemSmallGroupsComponent.setup(news.smallGroups.orEmpty().map { SmallGroup(null, it, null, null) }, 0, 0, true, true)
        }
    }
}
