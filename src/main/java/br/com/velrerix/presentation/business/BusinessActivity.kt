package br.com.velrerix.presentation.business

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** The drawer's business screen in its plainest form: a titled screen. */
class BusinessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.starter_titled_screen)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.menu_business)
    }
}
