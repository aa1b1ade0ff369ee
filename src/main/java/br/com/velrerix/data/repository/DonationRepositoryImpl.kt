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
            val page = service.getDonationTypes(PAGE_SIZE, types.size)
            types += page.objects.orEmpty()
        } while (page.meta.next != null && !page.objects.isNullOrEmpty())
        Result.Success(donationTypeMapper.map(types))
    }

    override suspend fun submitDonation(donationInput: DonationInput): Result<Donation> = safeCall<Result<Donation>> {
        Result.Success(donationResponseMapper.map(service.createDonation(donationRequestMapper.map(donationInput))))
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
