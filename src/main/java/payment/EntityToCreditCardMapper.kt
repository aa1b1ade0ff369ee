/*
 * Builds a CreditCard from a stored CreditCardEntity, joining month and year into one expiration
 * string and mapping the flag by name.
 */
package payment

import br.com.velrerix.models.CreditCard
import br.com.velrerix.models.CreditCardFlag
import app.core.mapper.Mapper
import app.model.card.CreditCardEntity

class EntityToCreditCardMapper : Mapper<CreditCardEntity, CreditCard> {
    override fun map(input: CreditCardEntity): CreditCard {
        // %02d pads each number to at least two digits, so month 3 and year 27 give "03/27". A
        // four-digit year stays whole, so 3 and 2027 give "03/2027".
        val expirationFormatted = "%02d/%02d".format(input.month, input.year)
        val flagType = CreditCardFlag.valueOf(input.flag.name)

        return CreditCard(
            input.name,
            expirationFormatted,
            input.number,
            input.cvv,
            flagType
        )
    }
}
