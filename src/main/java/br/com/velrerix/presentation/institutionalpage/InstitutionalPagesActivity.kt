package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** The more menu's institutional pages screen, in its plainest form: its title. */
class InstitutionalPagesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.option_page)
    }
}
