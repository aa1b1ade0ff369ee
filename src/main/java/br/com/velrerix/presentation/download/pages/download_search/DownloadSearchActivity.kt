/*
 * Hosts the download search screen. It reads a folder path from the launching intent and, on a
 * fresh start, puts a SearchFragment carrying that path into the base layout's fragment container.
 * Every activity result is passed on to each attached fragment.
 */
package br.com.velrerix.presentation.download.pages.download_search

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import br.com.velrerix.databinding.BaseLayoutNoToolbarBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.viewBinding
import br.com.velrerix.presentation.download.fragments.download_search.SearchFragment

class DownloadSearchActivity : BaseActivity() {
    private val binding: BaseLayoutNoToolbarBinding by viewBinding(R.layout.base_layout_no_toolbar)

    private var folderPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this

        intent.extras?.let {
            // The "" default applies only when extras exist but lack the key; with no extras at
            // all, folderPath stays null and null is what reaches the fragment.
            folderPath = it.getString("DOWNLOAD_FOLDER_PATH", "")
        }

        // On recreation the fragment manager restores the earlier fragment, so a new one is added
        // only on a first start.
        savedInstanceState ?: addSearchFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result, whatever its code, to each fragment.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun addSearchFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.base_layout_fragment,
                SearchFragment::class.java,
                bundleOf(
                    "DOWNLOAD_FOLDER_PATH" to folderPath
                )
            )
            commit()
        }
    }
}
