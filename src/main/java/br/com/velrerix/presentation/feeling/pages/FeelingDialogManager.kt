/*
 * Chains the feeling dialogs on one FragmentManager. The main dialog reports a chosen feeling
 * together with its Feeling result, and the result's type string picks which follow-up dialog
 * opens. The prayer and testimony dialogs report a FeelingSuccessPresentation, which opens a final
 * success dialog, and goToContent is only handed on to the content dialog.
 */
package br.com.velrerix.presentation.feeling.pages

import androidx.fragment.app.FragmentManager

import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.content.FeelingContentDialogFragment
import br.com.velrerix.presentation.feeling.pages.good.FeelingGoodDialogFragment
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogFragment
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogFragment
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessDialogFragment
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyDialogFragment

import app.common.core.domain.model.feeling.Feeling

import kotlin.Pair

class FeelingDialogManager(private val fragmentManager: FragmentManager, private val goToContent: () -> Unit) {

    fun showMainDialog() {
        // A null result from the main dialog ends the flow with no further dialog.
        FeelingDialogFragment { it?.let(::showResultDialog) }.show(fragmentManager, "main_dialog_tag")
    }

    fun show() = showMainDialog()

    private fun showResultDialog(pair: Pair<FeelingTypePresentation, Feeling>) {
        // Any type string other than the four listed opens the same good dialog as "excellent", so
        // an unknown type still shows a result.
        when (pair.second.type) {
            "show_content" -> FeelingContentDialogFragment.newInstance(pair.first, goToContent)
            "prayer_request" -> FeelingPrayDialogFragment.newInstance(pair.second.id ?: 0, pair.first) { success -> showSuccessDialog(success) }
            "testimony" -> FeelingTestimonyDialogFragment.newInstance(pair.second.id ?: 0, pair.first) { success -> showSuccessDialog(success) }
            "excellent" -> FeelingGoodDialogFragment.newInstance(pair.first)
            else -> FeelingGoodDialogFragment.newInstance(pair.first)
        }.show(fragmentManager, "result_dialog_tag")
    }

    private fun showSuccessDialog(presentation: FeelingSuccessPresentation) {
        FeelingSuccessDialogFragment.newInstance(presentation).show(fragmentManager, "d")
    }
}
