package br.com.velrerix.presentation.donation.options

/** What the donation home shows: loading, the types, an HTTP or network error, or nothing to give to. */
enum class ScreenState {
    LOADING,
    LOADED,
    HTTP_ERROR,
    NETWORK_ERROR,
    EMPTY,
}
