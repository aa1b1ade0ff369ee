/*
 * Creates GetDonationTypes from the DonationRepository available in the Koin scope, passed
 * positionally; the definition parameters are never consulted, so construction depends only on the
 * scope.
 */
package br.com.velrerix.domain.di

import app.data.repository.DonationRepository
import donation.GetDonationTypes
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetDonationTypesDefinition : Function2<Scope, DefinitionParameters, GetDonationTypes> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDonationTypes {
        return GetDonationTypes(scope.get(DonationRepository::class))
    }
}
