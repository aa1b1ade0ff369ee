/*
 * Supplies a GetSubgroupByCodeUseCase backed by the SubgroupRepository that the Koin scope
 * resolves; the parameters argument is unused, so no subgroup code is given at construction.
 */
package br.com.velrerix.domain.di

import app.data.repository.SubgroupRepository
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetSubgroupByCodeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetSubgroupByCodeUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSubgroupByCodeUseCase {
        return GetSubgroupByCodeUseCase(repository = scope.get(SubgroupRepository::class))
    }
}
