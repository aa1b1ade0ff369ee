package br.com.velrerix.presentation.notes

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.jesuscopy.R

/** The notes screen, which the first commit only opens: its plainest form, showing its title. */
class NotesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referenced)
        setTitle(R.string.option_note)
        findViewById<android.widget.TextView>(R.id.referenced_txt_title).setText(R.string.option_note)
    }
}
