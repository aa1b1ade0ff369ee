/*
 * Builds the dialogs for a blocked user's unlock flow and runs the reCAPTCHA check that yields the
 * unlock token. createDialog records the contact email and phone and builds the blocked dialog,
 * whose captcha action is startCaptcha. A passed check sends its token to the caller's unlockUser
 * callback. The caller then turns each Resource state of that unlock into a processing, success or
 * error dialog through handleUnlockState. The error dialog reuses the recorded email and phone, so
 * createDialog should run first.
 */
package br.com.velrerix.presentation.user.widgets.unlock

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import app.common.base.ui.user.unlock.dialog.BlockedUserDialog
import app.common.ui.MessageUtils
import app.common.base.ui.widget.dialog.BaseDialog
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import br.com.velrerix.presentation.common.dialog.MessageDialog

import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.presentation.model.Resource
import app.profile.usecase.UserSettings
import br.com.velrerix.jesuscopy.R

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNet

class BlockedUserComponent(
    val context: Context,
    val activity: Activity,
    private val openEmail: (String) -> Unit,
    private val openPhoneCall: (String) -> Unit,
    private val unlockUser: (token: String) -> Unit
) {
    /**
     * Set by createDialog and read by createErrorUnlockDialog; they stay null until createDialog
     * has run.
     */
    private var email: String? = null
    private var phone: String? = null
    var dialog: BaseDialog? = null
        private set

    /**
     * The getter builds a new, non-cancelable LoadingDialog on every read, so two reads give two
     * different dialogs.
     */
    val processingDialog: LoadingDialog?
        get() {
            val builder = LoadingDialog.Builder(context)
            builder.setCancelable(false)
            builder.setTitleAndSubtitle(R.string.user_unlock_feature_processing, R.string.user_unlock_feature_processing_subtitle)
            return builder.build()
        }

    /** The processing dialog, for callers that show one while the unlock runs. */
    fun createProcessingDialog(): BaseDialog? = processingDialog

    /**
     * The dialog for one unlock state: processing while it runs (Empty), success or error when it ends, none before
     * it starts (Loading, Idle).
     */
    fun handleUnlockState(state: Resource<UserSettings>): BaseDialog? = when (state) {
        is Resource.Empty -> createProcessingDialog()
        is Resource.Success -> createSuccessDialog()
        is Resource.Error -> createErrorUnlockDialog()
        else -> null
    }

    fun createDialog(email: String?, phone: String?): BaseDialog {
        this.email = email
        this.phone = phone

        // The blocked dialog is built only on the first call and reused after that, so it keeps
        // the email and phone from that first call even when later calls change the stored fields.
        if (dialog == null) {
            dialog = BlockedUserDialog.Builder(context).build(openEmail, openPhoneCall, ::startCaptcha, email, phone, false)
        }

        return dialog!!
    }

    fun createErrorUnlockDialog(): BaseDialog {
        var errorDialog: BaseDialog? = null

        // errorDialog is declared before it is assigned so that this lambda can capture it and
        // make the dialog dismiss itself.
        errorDialog = BlockedUserDialog.Builder(context).build(openEmail, openPhoneCall, { errorDialog?.dismiss() }, email, phone, true)

        return errorDialog
    }

    fun createSuccessDialog(): BaseDialog? {
        val builder = MessageDialog.Builder(context)
        builder.setCancelable(false)
        builder.setTitleAndSubtitle(R.string.user_unlock_feature_success_dialog_title, R.string.user_unlock_feature_success_dialog_subtitle)
        builder.setSuccess(true)
        builder.setOnClose { }
        builder.setPositiveButton("OK") { dialog: DialogInterface, _ -> dialog.dismiss() }
        return builder.build()
    }

    fun isUserBlockedError(error: Throwable?): Boolean {
        if (error is PaymentErrorThrowable) {
            // Only a PaymentErrorThrowable with code 18 returns true; null, any other throwable or
            // a null code gives false.
            if (error.code != null && error.code == 18) {
                return true
            }
        }

        return false
    }

    /**
     * Task listeners registered with the activity are removed when that activity stops, so results
     * that arrive after it stops are not delivered.
     */
    private fun startCaptcha() {
        SafetyNet.getClient(activity)
            .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
            .addOnSuccessListener(activity) { response ->
                val userResponseToken = response.tokenResult
                // The blocked dialog is dismissed before the token is handed on, so it is already
                // closed when the unlock starts.
                dialog?.dismiss()
                unlockUser(userResponseToken)
            }.addOnCanceledListener(activity) {
                // Nothing to do when the captcha is cancelled
            }.addOnFailureListener(activity) { e ->
                if (e is ApiException) {
                    // Only a timeout status shows the reproved message; any other ApiException,
                    // and any other exception, shows the generic captcha error.
                    if (e.status == Status.RESULT_TIMEOUT) {
                        MessageUtils.showMessage(activity, R.string.user_unlock_feature_captcha_reproved)
                    } else {
                        MessageUtils.showMessage(activity, R.string.user_unlock_feature_captcha_error)
                    }
                } else {
                    MessageUtils.showMessage(activity, R.string.user_unlock_feature_captcha_error)
                }
            }
    }
}
