package br.com.velrerix.presentation.base.dialog

import android.content.Context
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.common.base.ui.widget.dialog.BaseDialog
import br.com.velrerix.jesuscopy.R

/** A dialog showing a title and message under a progress indicator or an animation while work runs. */
class LoadingDialog(context: Context) : BaseDialog(context, R.layout.dialog_loading) {

    private val animationView: ImageView = findViewById(R.id.dialog_animation)

    private fun showAnimation(@DrawableRes animation: Int) {
        animationView.setImageResource(animation)
        animationView.visibility = View.VISIBLE
        findViewById<View>(R.id.dialog_progress).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        (animationView.drawable as? Animatable)?.start()
    }

    override fun onStop() {
        (animationView.drawable as? Animatable)?.stop()
        super.onStop()
    }

    /** Builds a [LoadingDialog]; [setAnimation] replaces the progress indicator with a drawable. */
    class Builder(context: Context?) : BaseDialog.Builder<LoadingDialog>(context) {
        @DrawableRes
        private var animation = 0

        fun setAnimation(@DrawableRes animation: Int) = apply { this.animation = animation }

        override fun newDialog() = LoadingDialog(context)

        override fun build() = super.build().also { if (animation != 0) it.showAnimation(animation) }
    }
}
