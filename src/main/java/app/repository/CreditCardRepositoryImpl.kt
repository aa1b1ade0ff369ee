/*
 * Stores a member's credit cards locally and exposes them as entities through two interfaces whose
 * methods share one body. Each write turns the entity into the storage model, calls the DAO and
 * then reloads the full list.
 */
package app.repository

import app.common.core.domain.facade.CreditCardRepository
import br.com.velrerix.storage.local.creditcard.CreditCardDao
import app.data.repository.MemberRepository
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.model.card.CreditCardEntity
import br.com.velrerix.models.CreditCard

/**
 * creditCardMapper converts one entity for storage. creditCardDBMapper converts a stored list back
 * into entities.
 */
class CreditCardRepositoryImpl(
    val creditCardMapper: Mapper<CreditCardEntity, CreditCard>,
    val creditCardDBMapper: ListMapper<CreditCard, CreditCardEntity>
) : MemberRepository, CreditCardRepository {


    override suspend fun saveMember(id: Long, value: CreditCardEntity): List<CreditCardEntity> {
        val newCard = creditCardMapper.map(value)

        CreditCardDao.insertCard(id, newCard)

        // The list is read again rather than appended to, so the result is whatever the DAO
        // actually kept.
        return loadMembers(id)
    }

    override suspend fun loadMembers(id: Long): List<CreditCardEntity> {
        val list = CreditCardDao.getCards(id)

        return creditCardDBMapper.map(list)
    }

    override suspend fun loadMembersPage(id: Long, page: Int): List<CreditCardEntity> {
        // The returned list holds only the requested page of cards.
        val list = CreditCardDao.getCardsPage(id, page)
        return creditCardDBMapper.map(list)
    }

    override suspend fun getCreditCards(userId: Long): List<CreditCardEntity> = loadMembers(userId)

    override suspend fun addCreditCard(userId: Long, creditCard: CreditCardEntity): List<CreditCardEntity> =
        saveMember(userId, creditCard)

    override suspend fun removeCreditCard(userId: Long, cardId: Int): List<CreditCardEntity> {
        // The result is the member's remaining cards, read again after the removal.
        CreditCardDao.removeCard(userId, cardId)
        return loadMembers(userId)
    }
}
