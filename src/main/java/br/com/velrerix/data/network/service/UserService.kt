/*
 * Declares the person calls as suspend Retrofit functions. signIn and patchUser return the parsed
 * BasicUserPerson, and patchUser puts the person's id in the path. The form-encoded call returns
 * nothing, so only a thrown exception marks its failure.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.UpdateBasicUserPersonRequest
import br.com.velrerix.presentation.user.login.SignInRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface UserService {

    @POST("api/v1/user/sign-in/")
    suspend fun signIn(@Body request: SignInRequest): BasicUserPerson

    @PATCH("api/v1/person/{id}/")
    suspend fun patchUser(@Path("id") id: Long, @Body request: UpdateBasicUserPersonRequest): BasicUserPerson

    /** Unlocks a blocked person with the token of a solved captcha. */
    @FormUrlEncoded
    @POST("api/v1/user/unlock/")
    suspend fun uploadPhoto(@Field("token") token: String)
}
