package br.com.velrerix.presentation.user.login

/** The sign-in stand-in's request: the person's e-mail and password. */
data class SignInRequest(val email: String, val password: String)
