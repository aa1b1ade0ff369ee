/*
 * Hosts a series detail fragment and returns its reading progress to the caller. A caller opens it
 * through start with a series id and a request code. On first creation the id is read from the
 * intent and a new fragment is added. After recreation the fragment the manager restored is looked
 * up instead. Pressing back saves the fragment's progress and returns its percent in an OK result.
 */
package br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.databinding.DallatixSeriesDetailActivityBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.viewBinding

class DallatixSeriesDetailActivity : BaseActivity() {

    companion object {
        private const val KEY_SERIES_ID = "br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail.dallatix_series_id"
        const val KEY_PERCENT = "br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail.dallatix_series_percent"

        /**
         * The id travels as an extra that showSeriesFragment reads, and the result comes back
         * under KEY_PERCENT.
         */
        fun start(activity: Activity, seriesId: Int, requestCode: Int) {
            val intent = Intent(activity, DallatixSeriesDetailActivity::class.java)
            intent.putExtra(KEY_SERIES_ID, seriesId)

            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val binding: DallatixSeriesDetailActivityBinding by viewBinding(R.layout.dallatix_series_detail_activity)

    private var fragment: DallatixSeriesDetailFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to all attached fragments, so whichever fragment started the request
        // can handle it.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        val data = Intent()

        // Progress is saved before the percent is read, and setResult runs before
        // super.onBackPressed finishes the activity, so the caller receives the result.
        fragment?.saveProgress()
        data.putExtra(KEY_PERCENT, fragment?.getPercent())

        setResult(Activity.RESULT_OK, data)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        // The fragment is added only on first creation, because the manager restores it after
        // recreation and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            showSeriesFragment()
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.dallatix_series_detail_fragment) as? DallatixSeriesDetailFragment
        }
    }

    private fun showSeriesFragment() {
        // If the extra is missing, the id falls back to 0.
        val seriesId = intent.getIntExtra(KEY_SERIES_ID, 0)

        fragment = DallatixSeriesDetailFragment(seriesId)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.dallatix_series_detail_fragment, fragment!!)
        transaction.commit()
    }
}
