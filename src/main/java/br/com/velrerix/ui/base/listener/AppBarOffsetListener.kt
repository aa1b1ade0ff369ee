package br.com.velrerix.ui.base.listener

import com.google.android.material.appbar.AppBarLayout

/** Told each time an app bar moves, with how far it is off its expanded place. */
abstract class AppBarOffsetListener : AppBarLayout.OnOffsetChangedListener
