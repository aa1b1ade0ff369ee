/*
 * Shows the star component and passes the state to its click listener only when selected is true;
 * otherwise it hides the component.
 */
package app.smallgroup.sheet

import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.smallgroup.widgets.star_component.SmallGroupStarComponent

object StarComponentBinder {
    /**
     * Callable as a static method from Java.
     */
    @JvmStatic
    fun bind(
        component: SmallGroupStarComponent,
        state: StarState?
    ) {
        if (state?.selected == true) {
            component.show()
            component.setOnClickListener(state)
        } else {
            component.hide()
        }
    }
}
