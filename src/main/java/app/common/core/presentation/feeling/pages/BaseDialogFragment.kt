package app.common.core.presentation.feeling.pages

import androidx.fragment.app.DialogFragment

/**
 * The feeling check-in's dialogs.
 */
abstract class BaseDialogFragment : DialogFragment()
