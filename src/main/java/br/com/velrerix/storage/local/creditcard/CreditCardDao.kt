package br.com.velrerix.storage.local.creditcard

import app.core.common.infra.util.AppInfo
import br.com.velrerix.models.CreditCard
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The cards each person saved on this device, kept as JSON in the app's preferences ([AppInfo]), one list per
 * person. A saved card gets the next free id of its person's list.
 */
object CreditCardDao {

    private const val KEY_PREFIX = "CREDIT_CARDS_"
    private const val PAGE_SIZE = 10
    private val gson = Gson()
    private val listType = object : TypeToken<List<CreditCard>>() {}.type

    @JvmStatic
    fun getCards(userId: Long): List<CreditCard> =
        AppInfo.getInstance().getString(KEY_PREFIX + userId)
            ?.takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson<List<CreditCard>>(it, listType) }
            .orEmpty()

    /** The cards of one page (the first is page 0). */
    @JvmStatic
    fun getCardsPage(userId: Long, page: Int): List<CreditCard> =
        getCards(userId).drop(page.coerceAtLeast(0) * PAGE_SIZE).take(PAGE_SIZE)

    @JvmStatic
    fun insertCard(userId: Long, card: CreditCard) {
        val cards = getCards(userId)
        card.id = (cards.mapNotNull { it.id }.maxOrNull() ?: 0) + 1
        save(userId, cards + card)
    }

    @JvmStatic
    fun removeCard(userId: Long, cardId: Int) {
        save(userId, getCards(userId).filter { it.id != cardId })
    }

    @JvmStatic
    fun hasCreditCards(userId: Long?): Boolean = userId != null && getCards(userId).isNotEmpty()

    private fun save(userId: Long, cards: List<CreditCard>) {
        AppInfo.getInstance().putString(KEY_PREFIX + userId, gson.toJson(cards, listType))
    }
}
