/*
 * Opens SimpleWebViewActivity through its createIntent factory from a plain activity. It checks
 * that the title reaches the action bar and the address is loaded into the web view, and that back
 * moves through the page history before it closes the screen.
 */
package br.com.velrerix

import android.app.Activity
import br.com.velrerix.presentation.base.activity.SimpleWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    @Test
    fun opensThePageUnderItsTitleAndBackGoesBackInThePageFirst() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = SimpleWebViewActivity.createIntent(from, "https://www.service.example/sobre", "Sobre a igreja", "about")
        val page = Robolectric.buildActivity(SimpleWebViewActivity::class.java, intent).setup().get()

        assertEquals("Sobre a igreja", page.supportActionBar!!.title)
        val web = shadowOf(page.mWebViewContent)
        assertEquals("https://www.service.example/sobre", web.lastLoadedUrl)

        // Two pushed entries give the shadow WebView a history it can step back in once, so the
        // first back press stays in the page and the second finishes the screen.
        web.pushEntryToHistory("https://www.service.example/sobre/historia")
        web.pushEntryToHistory("https://www.service.example/sobre")
        page.onBackPressed()
        assertFalse(page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
