/*
 * Compares News2 items by id for identity, and by equals for unchanged content.
 */
package app.home.pro.list

import androidx.recyclerview.widget.DiffUtil

import app.main.core.ui.model.News2

class HomeItemDiffCallback : DiffUtil.ItemCallback<News2>() {

    override fun areItemsTheSame(oldItem: News2, newItem: News2) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: News2, newItem: News2) = oldItem == newItem
}
