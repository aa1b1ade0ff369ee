/*
 * Shows a read-only dialog for a feeling type chosen as good, with only a close button.
 * newInstance stores the type in the arguments. The viewModel delegate passes it to
 * FeelingTypeSelectionViewModel as a Koin parameter, and onViewCreated binds that model's type
 * into the layout. Unlike the content dialog, it takes no callback, so closing it only dismisses
 * it.
 */
package br.com.velrerix.presentation.feeling.pages.good

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.databinding.FeelingGoodBinding
import app.common.core.presentation.feeling.pages.BaseDialogFragment
import app.feeling.typeselection.FeelingTypeSelectionViewModel
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeelingGoodDialogFragment : BaseDialogFragment() {

    // The feeling type stored in the arguments is handed to the view model
    private val viewModel: FeelingTypeSelectionViewModel by viewModel {
        // This block runs when viewModel is first read in onViewCreated, and the arguments set in
        // newInstance exist by then; with no arguments, null is passed.
        parametersOf(
            arguments?.getParcelable<FeelingTypePresentation>(FEELING_TYPE)
        )
    }

    private lateinit var binding: FeelingGoodBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clearing the window background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FeelingGoodBinding.inflate(inflater)
        // Setting the owner lets binding expressions observe LiveData.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.type = viewModel.type
        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object {
        fun newInstance(
            feelingTypePresentation: FeelingTypePresentation,
        ): FeelingGoodDialogFragment {
            return FeelingGoodDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(FEELING_TYPE, feelingTypePresentation)
                }
            }
        }

        /**
         * This key differs from the content dialog's key, so the two fragments never read each
         * other's entry.
         */
        private const val FEELING_TYPE =
            "br.com.velrerix.presentation.feeling.pages.good.feeling_type"
    }
}
