/*
 * Shows a dialog for one feeling type and lets the user either close it or continue to that type's
 * content. newInstance puts the type into the fragment arguments, and the viewModel delegate reads
 * it back and passes it to FeelingTypeViewModel as a Koin parameter. onViewCreated binds the
 * model's type into the layout and wires both buttons. Both buttons dismiss the dialog, and only
 * continue also runs the goToContent callback.
 */
package br.com.velrerix.presentation.feeling.pages.content

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.databinding.FeelingContentBinding
import app.common.core.presentation.feeling.pages.BaseDialogFragment
import app.feeling.typedetail.FeelingTypeViewModel
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeelingContentDialogFragment(private val goToContent: () -> Unit = {}) : BaseDialogFragment() {

    // The feeling type stored in the arguments is handed to the view model
    private val viewModel: FeelingTypeViewModel by viewModel {
        // The parameter block runs when viewModel is first read in onViewCreated, after
        // newInstance has set the arguments; if the arguments are missing, the parameter is null.
        parametersOf(
            arguments?.getParcelable<FeelingTypePresentation>(FEELING_TYPE)
        )
    }

    private lateinit var binding: FeelingContentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background stops the default dialog frame from showing around the
        // layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FeelingContentBinding.inflate(inflater)
        // Data binding needs a lifecycle owner before the layout can observe LiveData expressions.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.type = viewModel.type
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.continueButton.setOnClickListener { onContinueClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onContinueClick(view: View) {
        // The dialog is dismissed before the callback runs, so it is already closing when the next
        // content opens.
        dismiss()
        goToContent.invoke()
    }

    companion object {
        fun newInstance(
            feelingTypePresentation: FeelingTypePresentation,
            goToContent: () -> Unit
        ): FeelingContentDialogFragment {
            return FeelingContentDialogFragment(goToContent).apply {
                arguments = Bundle().apply {
                    putParcelable(FEELING_TYPE, feelingTypePresentation)
                }
            }
        }

        /**
         * The key is prefixed with the package so it stays distinct from the good dialog's key and
         * from other argument entries.
         */
        private const val FEELING_TYPE =
            "br.com.velrerix.presentation.feeling.pages.content.feeling_type"
    }
}
