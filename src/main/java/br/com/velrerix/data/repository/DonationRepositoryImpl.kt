/*
 * Fetches donation types and submits donations through DonationService, converting between network
 * and domain models with the injected mappers. Each call runs in safeCall typed as a Result, so
 * failures come back as Result.Error rather than thrown. submitDonation then adds to an error
 * whose errorCode is numeric.
 */
package br.com.velrerix.data.repository

import app.client.core.domain.model.donation.DonationInput
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.data.repository.DonationRepository
import app.domain.model.donation.Donation
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.donation.DonationRequest
import br.com.velrerix.data.network.model.donation.DonationResponse
import br.com.velrerix.data.network.model.donation.DonationTypeResponse
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.util.safeCall
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable

/** Donation types and donations over [DonationService]; the types are read page after page until the last. */
class DonationRepositoryImpl(
    private val service: DonationService,
    private val donationTypeMapper: ListMapper<DonationTypeResponse, DonationType>,
    private val donationRequestMapper: Mapper<DonationInput, DonationRequest>,
    private val donationResponseMapper: Mapper<DonationResponse, Donation>,
) : DonationRepository {

    override suspend fun getDonationTypes(): Result<List<DonationType>> = safeCall<Result<List<DonationType>>> {
        val types = mutableListOf<DonationTypeResponse>()
        do {
            // The offset is the number of types gathered so far. A first page of 20 gives offset
            // 20 for the second page; a second page of 5 with no next link ends the loop at 25
            // types.
            val page = service.getDonationTypes(PAGE_SIZE, types.size)
            types += page.objects.orEmpty()
        } while (page.meta.next != null && !page.objects.isNullOrEmpty())
        Result.Success(donationTypeMapper.map(types))
    }

    /**
     * A refusal that comes with the gateway's own error code (18: the person is blocked) carries that code and a
     * [PaymentErrorThrowable] holding it, which the screens check.
     */
    override suspend fun submitDonation(donationInput: DonationInput): Result<Donation> =
        when (val result = safeCall<Result<Donation>> {
            // safeCall catches any mapper or network failure here. If the error's errorCode parses
            // as an Int, such as "18", the copy takes code 18 and a PaymentErrorThrowable that
            // wraps the original throwable. A null or non-numeric errorCode leaves the error
            // unchanged.
            Result.Success(donationResponseMapper.map(service.createDonation(donationRequestMapper.map(donationInput))))
        }) {
            is Result.Error -> result.errorCode?.toIntOrNull()
                ?.let { code -> result.copy(code = code, throwable = PaymentErrorThrowable(result.message, code, result.throwable)) }
                ?: result
            else -> result
        }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
