/*
 * Yields a FileUpload constructed with the EventRepository obtained from the calling Koin scope;
 * the definition parameters are accepted but never read.
 */
package br.com.velrerix.domain.di

import app.data.repository.EventRepository
import event.FileUpload
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FileUploadDefinition : Function2<Scope, DefinitionParameters, FileUpload> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileUpload {
        return FileUpload(repository = scope.get(EventRepository::class))
    }
}
