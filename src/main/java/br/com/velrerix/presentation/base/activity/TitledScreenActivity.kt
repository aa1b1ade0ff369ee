package br.com.velrerix.presentation.base.activity

import android.os.Bundle
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.jesuscopy.R

/** A screen in its plainest form: a toolbar with its title over one text, or over the views of [layoutRes]. */
abstract class TitledScreenActivity(
    @StringRes private val titleRes: Int,
    @LayoutRes private val layoutRes: Int = R.layout.activity_titled_screen
) : BaseActivity() {
    protected val text: TextView get() = findViewById(R.id.titled_screen_text)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(titleRes)
    }
}
