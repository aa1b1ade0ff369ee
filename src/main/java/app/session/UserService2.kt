/*
 * Declares suspending calls that patch a user's basic person data by id and upload a photo passed
 * as a string.
 */
package app.session

import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest

interface UserService2 {

    suspend fun patchUser(id: Long, request: UpdateBasicUserPersonRequest): BasicUserPerson

    suspend fun uploadPhoto(photo: String)
}
