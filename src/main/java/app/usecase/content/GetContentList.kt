/*
 * Loads the CreditCardEntity list for an index by delegating to loadMembers, with no mapping or
 * filtering.
 */
package app.usecase.content

import app.data.repository.MemberRepository
import app.model.card.CreditCardEntity

class GetContentList(
    private val repository: MemberRepository
) {
    suspend fun loadContentList(index: Long): List<CreditCardEntity> {
        return repository.loadMembers(index)
    }
}
