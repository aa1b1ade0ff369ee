package br.com.velrerix.presentation.business

import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity

/** The drawer's business screen in its plainest form: a titled screen. */
class BusinessActivity : TitledScreenActivity(R.string.menu_business)
