package br.com.velrerix.presentation.event.fragments.event_detail

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The bottom sheet dialog of the speaker info sheet. */
internal class SpeakerInfoDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
