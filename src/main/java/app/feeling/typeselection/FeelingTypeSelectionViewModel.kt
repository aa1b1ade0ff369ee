/*
 * ViewModel that only holds the feeling type it was created with, which may be null.
 */
package app.feeling.typeselection

import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingTypeSelectionViewModel(
    val type: FeelingTypePresentation?
) : ViewModel()
