package br.com.velrerix.presentation.base.adapters

import androidx.recyclerview.widget.RecyclerView

/** The adapter of a paged list, whose footer row follows the paging [State]. */
abstract class PagedAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    enum class State { LOADING, ERROR, DONE }
}
