package br.com.velrerix.data.network.service

import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.user.login.SignInRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface UserService {

    @POST("api/v1/user/sign-in/")
    suspend fun signIn(@Body request: SignInRequest): BasicUserPerson
}
