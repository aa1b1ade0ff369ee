/*
 * Returns a GetContentPage whose repository is the Koin-resolved MemberRepository; as with the
 * other content definitions here, the DefinitionParameters passed in are left unused.
 */
package br.com.velrerix.domain.di

import app.data.repository.MemberRepository
import app.usecase.content.GetContentPage
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetContentPageDefinition : Function2<Scope, DefinitionParameters, GetContentPage> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetContentPage {
        return GetContentPage(repository = scope.get(MemberRepository::class))
    }
}
