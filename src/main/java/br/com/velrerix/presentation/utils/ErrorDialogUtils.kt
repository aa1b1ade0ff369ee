package br.com.velrerix.presentation.utils

import android.app.Activity
import android.content.Intent
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.common.dialog.MessageDialog
import br.com.velrerix.presentation.user.login.LoginActivity

object ErrorDialogUtils {
    /** Tells a person with no account on this device to sign in, and opens the sign-in for [requestCode]. */
    fun build(activity: Activity, requestCode: Int): MessageDialog =
        MessageDialog.Builder(activity).apply {
            withMessage(activity.getString(R.string.message_user_not_logged_in_donation))
            setPositiveButton(activity.getString(R.string.donation_sign_in)) { dialog, _ ->
                dialog.dismiss()
                activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
            }
        }.build()
}
