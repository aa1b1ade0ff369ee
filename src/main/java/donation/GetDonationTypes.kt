/*
 * Fetches the available donation types by delegating directly to the repository.
 */
package donation

import app.data.repository.DonationRepository

class GetDonationTypes(private val repository: DonationRepository) {
    suspend fun getDonationTypes() = repository.getDonationTypes()
}
