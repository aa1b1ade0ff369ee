/*
 * Base adapter for home sections that diffs submitted News2 lists with HomeItemDiffCallback.
 */
package app.home.pro.list

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.main.core.ui.model.News2

abstract class HomeSectionAdapter<VH : RecyclerView.ViewHolder> : ListAdapter<News2, VH>(HomeItemDiffCallback())
