package com.app.core.ui.preach.screens.series.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.dallatix.Dallatix

/** The state of one sermon shown in a series: the sermon given. */
class PreachSeriesViewModel(dallatix: Dallatix, application: Application) : AndroidViewModel(application) {
    val dallatix: LiveData<Dallatix> = MutableLiveData(dallatix)
}
