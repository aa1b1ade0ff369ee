/*
 * Lets a screen accept terms: accept turns the use case's flow into LiveData carrying the server's
 * response.
 */
package br.com.velrerix.presentation.termsofuse

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.termsofuse.usecase.AcceptTermsOfUseUseCase
import br.com.velrerix.data.network.model.termsofuse.AcceptTermsOfUseResponse

/** Accepting the pending terms of use. */
class TermsOfUseViewModel(
    application: Application,
    private val acceptTermsOfUseUseCase: AcceptTermsOfUseUseCase
) : AndroidViewModel(application) {
    /**
     * Each call makes a new LiveData; asLiveData collects only while it is observed, so the
     * request runs once a screen observes it.
     */
    fun accept(termIds: List<Long>): LiveData<AcceptTermsOfUseResponse> =
        acceptTermsOfUseUseCase.acceptTermsOfUse(termIds).asLiveData()
}
