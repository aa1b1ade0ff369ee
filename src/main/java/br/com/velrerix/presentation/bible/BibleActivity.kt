package br.com.velrerix.presentation.bible

import android.os.Bundle
import android.view.MenuItem
import br.com.velrerix.core.bible.storage.BibleDownloader
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.home.pro.HomeProActivity
import org.koin.android.ext.android.get

/**
 * The Bible reader opened from the home's menu: [BibleFragmentNew] with an up arrow. Back, and the up arrow, first
 * let the reader leave its verse selection; only then does the screen close.
 */
class BibleActivity : BaseActivity() {
    /** Answers the reader's download request while the screen is open. */
    private val downloader by lazy { BibleDownloader(get()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloader.register()
        setContentView(R.layout.bible_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.bible_fragment_container, BibleFragmentNew.newInstance(true), TAG)
                .commit()
        }
    }

    override fun onDestroy() {
        downloader.unregister()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val reader = supportFragmentManager.findFragmentByTag(TAG) as? HomeProActivity.HomeNavigable
        if (reader?.handleBackPressed() != true) super.onBackPressed()
    }

    private companion object {
        const val TAG = "BibleFragmentNew"
    }
}
