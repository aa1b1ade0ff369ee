/*
 * Creates a FetchProfile whose only dependency, its repository, is the LessonRepository resolved
 * from the Koin scope; the DefinitionParameters argument plays no part in construction.
 */
package br.com.velrerix.domain.di

import app.data.repository.LessonRepository
import profile.FetchProfile
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FetchProfileDefinition : Function2<Scope, DefinitionParameters, FetchProfile> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FetchProfile {
        return FetchProfile(
            repository = scope.get(
                LessonRepository::class
            )
        )
    }
}
