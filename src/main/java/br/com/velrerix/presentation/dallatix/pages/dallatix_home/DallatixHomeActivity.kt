package br.com.velrerix.presentation.dallatix.pages.dallatix_home

import android.os.Bundle
import br.com.velrerix.databinding.BaseLayoutNoToolbarBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.base.binding.viewBinding

/** The sermons' home on its own screen, when the home has no sermons tab. */
class DallatixHomeActivity : BaseActivity() {
    private val binding: BaseLayoutNoToolbarBinding by viewBinding(R.layout.base_layout_no_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.lifecycleOwner = this
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.base_layout_fragment, DallatixHomeFragment::class.java, Bundle().apply { putBoolean(DallatixHomeFragment.UP_ENABLED, true) })
                .commit()
        }
    }
}
