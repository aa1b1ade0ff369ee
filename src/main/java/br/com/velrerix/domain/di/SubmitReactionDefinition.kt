/*
 * Builds SubmitReaction on the LiveRepository taken from the Koin scope, whereas SendLiveReactions
 * uses ChurchRepository; the definition parameters play no role.
 */
package br.com.velrerix.domain.di

import app.data.repository.LiveRepository
import live.SubmitReaction
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubmitReactionDefinition : Function2<Scope, DefinitionParameters, SubmitReaction> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubmitReaction {
        return SubmitReaction(scope.get(LiveRepository::class))
    }
}
