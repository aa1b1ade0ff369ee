/*
 * Builds a FetchProfileById from the scope's LessonRepository and an integer profileId taken from
 * a Koin property; the definition parameters go unused.
 */
package br.com.velrerix.domain.di

import app.data.repository.LessonRepository
import profile.FetchProfileById
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FetchProfileByIdDefinition : Function2<Scope, DefinitionParameters, FetchProfileById> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FetchProfileById {
        // The property string goes through toInt, so "7" gives profileId 7, while text such as
        // "7a" throws NumberFormatException and the resolution fails.
        return FetchProfileById(
            repository = scope.get(
                LessonRepository::class
            ),
            // falls back to 0 when the property is not set
            profileId = scope.getProperty("home.pro.totalLastPreaches", "0").toInt()
        )
    }
}
