/*
 * Constructs GetContentItems with the MemberRepository resolved from the Koin scope; the same
 * repository type also feeds the content list and page definitions in this package.
 */
package br.com.velrerix.domain.di

import app.data.repository.MemberRepository
import app.usecase.content.GetContentItems
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetContentItemsDefinition : Function2<Scope, DefinitionParameters, GetContentItems> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetContentItems {
        return GetContentItems(repository = scope.get(MemberRepository::class))
    }
}
