/*
 * Immutable event address whose fields are all nullable, with a short display label built from the
 * neighborhood and city.
 */
package app.event.ticket

data class EventTicketEventLocation(
    val address: String?,
    val addressComplement: String?,
    val addressNumber: String?,
    val city: String?,
    val country: String?,
    val neighborhood: String?,
    val state: String?,
    val zipCode: String?
) {
    // Neighborhood and city joined by " - ", or whichever of them is present.
    val locationLabel: String
        get() {
            // Blank counts as missing, so a neighborhood of "  " goes to the city-only branch.
            if (this.neighborhood.isNullOrBlank()) {
                // When both are missing, the label is the empty string and never null.
                return if (this.city.isNullOrBlank()) "" else this.city
            }

            // Neighborhood "Centro" with city "Lisbon" gives "Centro - Lisbon"; with a blank city
            // it gives just "Centro".
            return if (this.city.isNullOrBlank()) this.neighborhood else "${this.neighborhood} - ${this.city}"
        }
}
