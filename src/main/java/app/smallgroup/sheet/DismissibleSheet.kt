/*
 * Bottom sheet whose only wired action is a close button that dismisses it.
 */
package app.smallgroup.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.databinding.DismissibleSheetBinding
import br.com.velrerix.presentation.base.bottomsheet.BaseBottomSheetFragment

class DismissibleSheet : BaseBottomSheetFragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: DismissibleSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container.
        binding = DismissibleSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so binding is already set here.
        setupListeners()
    }

    fun setupListeners() {
        binding.btnClose.setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Factory with no arguments that returns a new instance on every call.
         */
        fun create(): DismissibleSheet {
            return DismissibleSheet()
        }
    }
}
