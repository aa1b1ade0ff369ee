/*
 * Declares suspend calls that load and save CreditCardEntity lists by id, or by church id and
 * page. They return plain lists, not Result.
 */
package app.data.repository

import app.model.card.CreditCardEntity

interface MemberRepository {

    suspend fun loadMembers(id: Long): List<CreditCardEntity>

    suspend fun loadMembersPage(churchId: Long, page: Int): List<CreditCardEntity>

    suspend fun saveMember(churchId: Long, creditCardEntity: CreditCardEntity): List<CreditCardEntity>
}
