/*
 * Loads the grouped institutional page menus from the menu repository and returns its Result
 * unchanged.
 */
package menu

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import app.data.repository.InstitutionalMenuRepository

class InstitutionalPageMenus(private val repository: InstitutionalMenuRepository) {

    /**
     * An empty list arrives as whatever the repository wraps in Result; nothing is filtered here.
     */
    suspend fun getMenus(): Result<List<InstitutionalPageGroupMenu>> {
        return repository.getInstitutionalMenus()
    }

}
