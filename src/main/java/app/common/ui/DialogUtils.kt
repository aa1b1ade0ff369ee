/*
 * Builds AlertDialogs from a title, a message and button labels with their click listeners, and
 * returns them unshown, so each caller decides when to show them. The question, confirm and show
 * variants all go through createDialog, and the list variants go through createListDialog. The
 * sign-in dialog uses fixed string resources and starts the sign-in activity for a result.
 */
package app.common.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.user.login.LoginActivity

/**
 * Builds the app's alert dialogs; callers show them.
 */
object DialogUtils {

    /** A question with a negative (cancel) and a positive (confirm) button. */
    fun createDialog(
        context: Context,
        title: String,
        message: String,
        onCancel: DialogInterface.OnClickListener,
        negativeText: String,
        onConfirm: DialogInterface.OnClickListener,
        positiveText: String
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeText, onCancel)
        .setPositiveButton(positiveText, onConfirm)
        .create()

    /**
     * Same dialog as createDialog, with the same parameter order: the cancel listener and its
     * label come before the confirm ones.
     */
    fun createConfirmDialog(
        context: Context,
        title: String,
        message: String,
        onCancel: DialogInterface.OnClickListener,
        negativeText: String,
        onConfirm: DialogInterface.OnClickListener,
        positiveText: String
    ): Dialog = createDialog(context, title, message, onCancel, negativeText, onConfirm, positiveText)

    /**
     * Returns the built dialog without showing it; the caller must call show() on it.
     */
    fun showDialog(
        context: Context,
        title: String,
        message: String,
        onCancel: DialogInterface.OnClickListener,
        negativeText: String,
        onConfirm: DialogInterface.OnClickListener,
        positiveText: String
    ): Dialog = createDialog(context, title, message, onCancel, negativeText, onConfirm, positiveText)

    /**
     * Also only builds the dialog, exactly as createDialog does; nothing appears until the caller
     * shows the result.
     */
    fun showConfirm(
        context: Context,
        title: String,
        message: String,
        onCancel: DialogInterface.OnClickListener,
        negativeText: String,
        onConfirm: DialogInterface.OnClickListener,
        positiveText: String
    ): Dialog = createDialog(context, title, message, onCancel, negativeText, onConfirm, positiveText)

    /** A message with a single button. */
    fun createInfoDialog(
        context: Context,
        title: String,
        message: String,
        onConfirm: DialogInterface.OnClickListener,
        positiveText: String
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveText, onConfirm)
        .create()

    /** A list of the options of an array resource, with a negative (cancel) button. */
    fun createListDialog(
        context: Context,
        title: String,
        onCancel: DialogInterface.OnClickListener,
        negativeText: String,
        @ArrayRes options: Int,
        onItemSelected: DialogInterface.OnClickListener
    ): Dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(options, onItemSelected)
        .setNegativeButton(negativeText, onCancel)
        .create()

    /**
     * Builds through createListDialog without showing it; onItemSelected receives the index of the
     * tapped entry of the array resource, and tapping an entry closes the dialog.
     */
    fun showList(
        context: Context,
        title: String,
        onCancel: DialogInterface.OnClickListener,
        negativeText: String,
        @ArrayRes options: Int,
        onItemSelected: DialogInterface.OnClickListener
    ): Dialog = createListDialog(context, title, onCancel, negativeText, options, onItemSelected)

    /** Tells a signed-out person to sign in; its button opens the sign-in, whose result comes back as [requestCode]. */
    fun createLoginRequiredDialog(activity: Activity, requestCode: Int): Dialog = AlertDialog.Builder(activity)
        .setMessage(R.string.login_required_message)
        .setNegativeButton(R.string.login_required_cancel) { dialog, _ -> dialog.dismiss() }
        .setPositiveButton(R.string.login_required_button) { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed first, then LoginActivity starts; its answer reaches
            // activity.onActivityResult with requestCode, so callers should pick a code they
            // recognize there.
            activity.startActivityForResult(Intent(activity, LoginActivity::class.java), requestCode)
        }
        .create()
}
