/*
 * Builds a CancelDonation from the DonationRepository the Koin scope resolves. As a Function2 over
 * Scope and DefinitionParameters, it matches Koin's definition signature, and it ignores the
 * parameters.
 */
package br.com.velrerix.domain.di

import app.data.repository.DonationRepository
import donation.CancelDonation
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CancelDonationDefinition : Function2<Scope, DefinitionParameters, CancelDonation> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CancelDonation {
        return CancelDonation(scope.get(DonationRepository::class))
    }
}
