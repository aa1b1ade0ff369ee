package app.common.core.domain.facade

import app.model.card.CreditCardEntity

/** A person's saved cards; each change answers the whole list as it now stands. */
interface CreditCardRepository {
    suspend fun getCreditCards(userId: Long): List<CreditCardEntity>
    suspend fun addCreditCard(userId: Long, creditCard: CreditCardEntity): List<CreditCardEntity>
    suspend fun removeCreditCard(userId: Long, cardId: Int): List<CreditCardEntity>
}
