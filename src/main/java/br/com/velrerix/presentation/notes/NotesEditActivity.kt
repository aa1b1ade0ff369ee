/*
 * Opens the note editor with the toolbar set up and the text field pre-filled from the PARAM_TEXT
 * extra, which start puts on the intent.
 */
package br.com.velrerix.presentation.notes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** The new-note screen, which the first commit only opens with a text to start from: its plainest form. */
class NotesEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notes_edit_activity)
        configureToolbar(findViewById(R.id.toolbar_default))
        setTitle(R.string.notes_edit_title)
        // Only on a first creation: after recreation the field restores what was typed, and
        // setting the extra again would overwrite it.
        if (savedInstanceState == null) {
            findViewById<EditText>(R.id.notes_edit_text).setText(intent.getStringExtra(PARAM_TEXT))
        }
    }

    companion object {
        private const val PARAM_TEXT = "PARAM_TEXT"

        fun start(activity: Activity, text: String?) {
            activity.startActivity(Intent(activity, NotesEditActivity::class.java).putExtra(PARAM_TEXT, text))
        }
    }
}
