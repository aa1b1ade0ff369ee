/*
 * Returns one page of CreditCardEntity values, passing index and page unchanged to loadMembersPage
 * on MemberRepository.
 */
package app.usecase.content

import app.data.repository.MemberRepository
import app.model.card.CreditCardEntity

class GetContentPage(
    private val repository: MemberRepository
) {
    suspend fun loadContentPage(index: Long, page: Int): List<CreditCardEntity> {
        return repository.loadMembersPage(index, page)
    }
}
