package br.com.velrerix.presentation.creditcard.mapper

import app.core.mapper.Mapper
import app.mobile.core.presentation.card.CreditCardUI
import app.model.card.CreditCardEntity
import app.shared.core.common.mapper.CollectionMapper
import br.com.velrerix.domain.model.payment.Flag
import br.com.velrerix.presentation.creditcard.CreditCardData
import br.com.velrerix.presentation.payment.FlagUI

/** Saved cards as the card lists show them. */
class CreditCardEntityToUIMapper : CollectionMapper<CreditCardEntity, CreditCardUI> {
    override fun map(input: List<CreditCardEntity>): List<CreditCardUI> = input.map {
        CreditCardUI(it.id, it.name, it.number, it.expirationDate, it.flag.name, FlagUI.valueOf(it.flag.name))
    }
}

/** A card of a list back to the saved card; it carries no security code. */
class CreditCardUIToEntityMapper : Mapper<CreditCardUI, CreditCardEntity> {
    override fun map(input: CreditCardUI): CreditCardEntity =
        entity(input.id, input.holderName, input.number, input.validate, input.flagUI)
}

/** The card a donation is paid with, as a saved card; it carries no security code. */
class SelectedCardToEntityMapper : Mapper<CreditCardData, CreditCardEntity> {
    override fun map(input: CreditCardData): CreditCardEntity =
        entity(input.id, input.holderName, input.number, input.expirationDate, input.flag)
}

private fun entity(id: Int?, holder: String, number: String, expiry: String, flag: FlagUI): CreditCardEntity {
    val parts = expiry.split("/")
    return CreditCardEntity(
        id = id,
        name = holder,
        number = number,
        month = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0,
        year = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0,
        cvv = "",
        flag = Flag.valueOf(flag.name),
    )
}
