/*
 * Hosts either the download home or one download folder. It copies the content id, path and name
 * extras and passes them to DownloadHomeFragment together with a fixed true flag. Each resume logs
 * a screen_view whose screen name depends on whether a content id was supplied. Activity results
 * are passed on to fragments only when they succeed.
 */
package br.com.velrerix.presentation.download.pages.home

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.BaseLayoutNoToolbarBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeFragment

class DownloadHomeActivity : BaseActivity() {
    var contentId = 0
    var folderPath = ""
    var folderName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is set before super.onCreate, so the content view already exists while the
        // base class's onCreate runs.
        val binding: BaseLayoutNoToolbarBinding =
            DataBindingUtil.setContentView(this, R.layout.base_layout_no_toolbar)

        super.onCreate(savedInstanceState)

        intent.extras?.let {
            // A missing id leaves 0, which sendScreenView reads as the home screen rather than a
            // folder.
            contentId = it.getInt("DOWNLOAD_FOLDER_CONTENT_ID", 0)
            folderPath = it.getString("DOWNLOAD_FOLDER_PATH", "")
            folderName = it.getString("DOWNLOAD_FOLDER_NAME", "")
        }

        // As in the search screen, a restored fragment is kept instead of being replaced on
        // recreation.
        savedInstanceState ?: addHomeFragment()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView()
    }

    private fun sendScreenView() {
        // An id of 0 logs download_home. Any other value, such as 42, logs download_folder with
        // content_id 42.
        if (contentId != 0) {
            AnalyticsEvent().apply {
                putString("screen_name", "download_folder")
                putInt("content_id", contentId)
            }.send(this, "screen_view")
        } else {
            AnalyticsEvent().apply {
                putString("screen_name", "download_home")
            }.send(this, "screen_view")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results are dropped here and never reach the fragments.
        if (resultCode == RESULT_OK) {
            for (fragment in supportFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun addHomeFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.base_layout_fragment,
                DownloadHomeFragment::class.java,
                Bundle().apply {
                    putInt("DOWNLOAD_FOLDER_CONTENT_ID", contentId)
                    putString("DOWNLOAD_FOLDER_PATH", folderPath)
                    putString("DOWNLOAD_FOLDER_NAME", folderName)
                    putBoolean("br.com.velrerix.home_up_enabled_bundle_arg", true)
                }
            )
            commit()
        }
    }
}
