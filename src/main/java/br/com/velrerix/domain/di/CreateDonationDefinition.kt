/*
 * Produces a CreateDonation backed by the scope's DonationRepository, matching Koin's definition
 * shape so it can be passed to a module declaration; the parameters are not read.
 */
package br.com.velrerix.domain.di

import app.data.repository.DonationRepository
import donation.CreateDonation
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CreateDonationDefinition : Function2<Scope, DefinitionParameters, CreateDonation> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateDonation {
        return CreateDonation(scope.get(DonationRepository::class))
    }
}
