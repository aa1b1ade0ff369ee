/*
 * Builds GetLiveReaction on the ChurchRepository resolved from the Koin scope, passed as its only
 * constructor argument; incoming definition parameters are ignored.
 */
package br.com.velrerix.domain.di

import app.data.repository.ChurchRepository
import live.GetLiveReaction
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetLiveReactionDefinition : Function2<Scope, DefinitionParameters, GetLiveReaction> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLiveReaction {
        return GetLiveReaction(scope.get(ChurchRepository::class))
    }
}
