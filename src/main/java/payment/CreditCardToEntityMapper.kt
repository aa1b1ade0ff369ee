/*
 * Turns a CreditCard model into a CreditCardEntity. Month and year are converted with toInt, and
 * the flag is matched by enum constant name.
 */
package payment

import br.com.velrerix.domain.model.payment.Flag
import br.com.velrerix.models.CreditCard
import app.core.mapper.Mapper
import app.model.card.CreditCardEntity

class CreditCardToEntityMapper : Mapper<CreditCard, CreditCardEntity> {
    override fun map(input: CreditCard): CreditCardEntity {
        // Flag.valueOf throws IllegalArgumentException when the card's flag name has no Flag
        // constant with the same name.
        return CreditCardEntity(
            id = input.id,
            name = input.name,
            number = input.number,
            month = input.expirationMonth.toInt(),
            year = input.expirationYear.toInt(),
            cvv = input.cvv,
            flag = Flag.valueOf(input.flag.name)
        )
    }
}
