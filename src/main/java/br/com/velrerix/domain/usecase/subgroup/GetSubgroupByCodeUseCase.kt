/*
 * Looks up a subgroup by code and, on success, makes its appId the app's current one and announces
 * the change on the default EventBus.
 */
package br.com.velrerix.domain.usecase.subgroup

import br.com.velrerix.common.model.Result
import app.data.repository.SubgroupRepository
import app.model.subgroup.Subgroup
import app.core.common.infra.util.AppInfo
import app.core.common.domain.events.subgroup.SubgroupChangedEvent
import de.greenrobot.event.EventBus

class GetSubgroupByCodeUseCase(private val repository: SubgroupRepository) {
    suspend operator fun invoke(code: String): Result<Subgroup> {
        // apply returns the repository result unchanged, failures included.
        return repository.getSubgroup(code).apply {
            if (this is Result.Success) {
                AppInfo.getInstance().setAppId(this.data.appId)

                EventBus.getDefault().post(SubgroupChangedEvent())
            }
        }
    }
}
