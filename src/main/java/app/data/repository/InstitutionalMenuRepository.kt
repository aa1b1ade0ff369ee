/*
 * Declares one suspend call that loads institutional page menu groups as a Result list.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu

interface InstitutionalMenuRepository {

    suspend fun getInstitutionalMenus(): Result<List<InstitutionalPageGroupMenu>>
}
