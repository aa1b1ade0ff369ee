/*
 * Builds one equally weighted TextView per step label. setSteps replaces all children, and render
 * restyles them from currentStep after both setSteps and setCurrentStep. A tap only reports the
 * index; the caller must call setCurrentStep to move the bar.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The purchase's step bar: one numbered label per step, the current one in bold and the steps after it dimmed;
 * a tap on a step is reported to the listener with the step's index.
 */
class StepperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var currentStep = 0
    private var onStepClick: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    fun setSteps(steps: MutableList<String>) {
        removeAllViews()
        steps.forEachIndexed { index, step ->
            addView(TextView(context).apply {
                // Labels count from 1 while indices count from 0: index 2 "Payment" shows "3.
                // Payment".
                text = "${index + 1}. $step"
                gravity = Gravity.CENTER
                setPadding(8, 16, 8, 16)
                // The listener is read at tap time, so one set after setSteps still works.
                setOnClickListener { onStepClick?.invoke(index) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        render()
    }

    fun setCurrentStep(step: Int, animate: Boolean = false) {
        currentStep = step
        render()
        // Pulses the step to 1.05 scale and back. An index past the children gives null, so
        // nothing animates.
        if (animate) getChildAt(step)?.animate()?.scaleX(1.05f)?.scaleY(1.05f)?.withEndAction {
            getChildAt(step)?.animate()?.scaleX(1f)?.scaleY(1f)
        }
    }

    fun getCurrentStep(): Int = currentStep

    fun setOnStepClickListener(listener: (Int) -> Unit) {
        onStepClick = listener
    }

    private fun render() {
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.apply {
                setTypeface(null, if (i == currentStep) Typeface.BOLD else Typeface.NORMAL)
                // With currentStep 1 of three steps, steps 0 and 1 are opaque and step 2 is half
                // transparent.
                alpha = if (i <= currentStep) 1f else 0.5f
            }
        }
    }
}
