/*
 * ViewModel that only exposes the success presentation it is constructed with.
 */
package app.feeling.success

import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation

class FeelingSuccessViewModel(
    val successPresentation: FeelingSuccessPresentation
) : ViewModel()
