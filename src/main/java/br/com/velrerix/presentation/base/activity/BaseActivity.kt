package br.com.velrerix.presentation.base.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * The app's screens: AppCompat activities whose toolbar goes back.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** Makes the toolbar the action bar, its navigation icon going back. */
    fun configureToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
