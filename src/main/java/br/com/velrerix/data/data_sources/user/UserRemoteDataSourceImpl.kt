/*
 * Delegates user updates and photo uploads to UserService, returning its results unchanged.
 */
package br.com.velrerix.data.data_sources.user

import app.session.UserService2
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.models.UpdateBasicUserPersonRequest

class UserRemoteDataSourceImpl(private val service: UserService) : UserService2 {
    override suspend fun patchUser(id: Long, request: UpdateBasicUserPersonRequest) = service.patchUser(id, request)

    /**
     * The photo String is forwarded as given, with no encoding added here.
     */
    override suspend fun uploadPhoto(photo: String) = service.uploadPhoto(photo)
}
