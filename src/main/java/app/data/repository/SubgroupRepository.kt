/*
 * Declares one suspend call that looks up a Subgroup by a domain string.
 */
package app.data.repository

import br.com.velrerix.common.model.Result
import app.model.subgroup.Subgroup

interface SubgroupRepository {

    suspend fun getSubgroup(domain: String): Result<Subgroup>
}
