/*
 * Passes an index and a CreditCardEntity to saveMember on MemberRepository and returns the list it
 * gives back.
 */
package app.usecase.content

import app.data.repository.MemberRepository
import app.model.card.CreditCardEntity

class GetContentItems(
    private val repository: MemberRepository
) {
    suspend fun loadContentItems(index: Long, item: CreditCardEntity): List<CreditCardEntity> {
        return repository.saveMember(index, item)
    }
}
