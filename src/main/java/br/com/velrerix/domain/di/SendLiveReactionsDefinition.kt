/*
 * Constructs SendLiveReactions with the ChurchRepository from the Koin scope, the same repository
 * type GetLiveReaction receives; the parameters argument is ignored.
 */
package br.com.velrerix.domain.di

import app.data.repository.ChurchRepository
import live.SendLiveReactions
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SendLiveReactionsDefinition : Function2<Scope, DefinitionParameters, SendLiveReactions> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendLiveReactions {
        return SendLiveReactions(scope.get(ChurchRepository::class))
    }
}
