/*
 * ViewModel that only holds the feeling type it was built with, which may be null.
 */
package app.feeling.typedetail

import androidx.lifecycle.ViewModel
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingTypeViewModel(
    val type: FeelingTypePresentation?
) : ViewModel()
