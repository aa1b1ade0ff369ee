package br.com.velrerix.presentation.acceptjesus.actions

/** What a screen hosting the accept-Jesus form does for it: go back to its home, or close the form (the same). */
interface AcceptJesusActivityActions {
    fun goToHome()

    fun close() = goToHome()
}
