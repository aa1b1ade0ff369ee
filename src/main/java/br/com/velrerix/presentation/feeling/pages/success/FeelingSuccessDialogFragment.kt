/*
 * Shows a dialog whose success message is chosen by a FeelingSuccessPresentation value.
 * newInstance stores that value in the fragment arguments, and the viewModel delegate reads it
 * back and hands it to Koin as the FeelingSuccessViewModel parameter. The arguments therefore have
 * to be set before viewModel is first touched, which happens in bindViews during onViewCreated,
 * after onCreateView has inflated the binding.
 */
package br.com.velrerix.presentation.feeling.pages.success

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.com.velrerix.databinding.FragmentFeelingSuccessDialogBinding
import app.common.core.presentation.feeling.pages.BaseDialogFragment
import app.feeling.success.FeelingSuccessViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeelingSuccessDialogFragment : BaseDialogFragment() {

    /**
     * This lambda runs only on the first access of viewModel. If arguments is null, Koin receives
     * a null parameter.
     */
    private val viewModel: FeelingSuccessViewModel by viewModel {
        parametersOf(arguments?.getParcelable<Parcelable>(ARG_SUCCESS))
    }

    private lateinit var binding: FragmentFeelingSuccessDialogBinding

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun bindViews() {
        binding.setSuccessPresentation(viewModel.successPresentation)

        binding.feelingSuccessDialogCloseButton.setOnClickListener { onCloseClick(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = FragmentFeelingSuccessDialogBinding.inflate(inflater)
        // Binding expressions that observe LiveData then follow this fragment's lifecycle.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    companion object Factory {
        /**
         * The key is prefixed with the package so it cannot collide with other argument keys.
         */
        private const val ARG_SUCCESS = "br.com.velrerix.presentation.feeling.pages.success.feeling_success"

        fun newInstance(
            feelingSuccessPresentation: FeelingSuccessPresentation
        ): FeelingSuccessDialogFragment {
            return FeelingSuccessDialogFragment().apply {
                val args = Bundle()

                args.putParcelable(ARG_SUCCESS, feelingSuccessPresentation)
                arguments = args
            }
        }
    }

}
