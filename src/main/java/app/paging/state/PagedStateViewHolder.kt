/*
 * Renders a paging footer row as loading, error with retry, or empty, chosen from a
 * PagedAdapter.State. Callers build it with create and then call the holder itself, which routes
 * to one helper and then flushes the binding.
 */
package app.paging.state

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.LoadingStateBinding
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.adapters.PagedAdapter

class PagedStateViewHolder(private val binding: LoadingStateBinding) : RecyclerView.ViewHolder(binding.root) {

    operator fun invoke(
        state: PagedAdapter.State?,
        message: String?,
        onRetryClickListener: () -> Unit
    ) {
        // A null state, and any state other than LOADING or ERROR, falls through to hideAll.
        when (state) {
            PagedAdapter.State.LOADING -> {
                showLoading(binding)
            }

            PagedAdapter.State.ERROR -> {
                showError(binding, message)
                // The retry listener is set only in the ERROR branch.
                binding.btnRetry.setOnClickListener { onRetryClickListener() }
            }

            else -> {
                hideAll(binding)
            }
        }
        // Applies the pending binding changes now rather than waiting for the next scheduled pass.
        binding.executePendingBindings()
    }

    fun hideAll(binding: LoadingStateBinding) {
        binding.pgbLoading.hide()
        binding.txtTitle.hide()
        binding.btnRetry.hide()
    }

    fun showError(binding: LoadingStateBinding, message: String?) {
        binding.pgbLoading.hide()
        binding.txtTitle.show()
        binding.txtTitle.text = message
        binding.btnRetry.show()
    }

    fun showLoading(binding: LoadingStateBinding) {
        binding.pgbLoading.show()
        binding.txtTitle.show()
        // The loading text comes from a string resource, while the error text comes from the
        // caller.
        binding.txtTitle.setText(R.string.loading)
        binding.btnRetry.hide()
    }

    companion object {
        fun create(parent: ViewGroup): PagedStateViewHolder {
            val binding =
                LoadingStateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PagedStateViewHolder(binding)
        }
    }
}
