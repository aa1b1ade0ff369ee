/*
 * Wires GetContentList to the MemberRepository found in the Koin scope and ignores the definition
 * parameters, so each resolution depends only on what that scope provides.
 */
package br.com.velrerix.domain.di

import app.data.repository.MemberRepository
import app.usecase.content.GetContentList
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetContentListDefinition : Function2<Scope, DefinitionParameters, GetContentList> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetContentList {
        return GetContentList(repository = scope.get(MemberRepository::class))
    }
}
