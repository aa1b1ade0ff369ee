/*
 * Returns an UpdateDonation built with the scope's DonationRepository, the dependency shared with
 * the create, cancel and type-listing donation definitions; the parameters are unused.
 */
package br.com.velrerix.domain.di

import app.data.repository.DonationRepository
import donation.UpdateDonation
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateDonationDefinition : Function2<Scope, DefinitionParameters, UpdateDonation> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateDonation {
        return UpdateDonation(scope.get(DonationRepository::class))
    }
}
