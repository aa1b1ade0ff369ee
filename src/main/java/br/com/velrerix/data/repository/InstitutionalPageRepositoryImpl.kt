/*
 * Fetches the institutional menu groups from GeneralService and wraps them in a Result: a
 * successful response with a body yields its objects list, and anything else yields a generic
 * error.
 */
package br.com.velrerix.data.repository

import app.data.repository.InstitutionalMenuRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.util.safeCall

class InstitutionalPageRepositoryImpl(
    private val generalService: GeneralService
) : InstitutionalMenuRepository {
    override suspend fun getInstitutionalMenus(): Result<List<InstitutionalPageGroupMenu>> {
        return safeCall {
            requestMenuPages()
        }
    }

    private suspend fun requestMenuPages(): Result<List<InstitutionalPageGroupMenu>> {
        val response = generalService.getMenuPages()
        // A successful status can still carry a null body, so both are checked before the !!
        // below.
        return if (response.isSuccessful && response.body() != null) {
            Result.Success(response.body()!!.objects)
        } else {
            Result.Error(Result.Error.Type.GENERIC)
        }
    }
}
