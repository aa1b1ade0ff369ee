package br.com.velrerix.presentation.prayer

import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity

/** The more menu's prayer requests screen, in its plainest form: its title. */
class BrideTorActivity : TitledScreenActivity(R.string.option_prayer)
