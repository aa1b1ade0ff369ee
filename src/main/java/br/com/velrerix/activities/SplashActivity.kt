package br.com.velrerix.activities

import br.com.velrerix.presentation.base.activity.BaseSplashActivity

/** The launcher: the app's splash. */
class SplashActivity : BaseSplashActivity()
