package br.com.velrerix.presentation.home.pro

/** What the radio controls ask of the radio fragment. */
enum class HomeProRadioFragmentActions {
    NONE,
    PLAY,
    PAUSE,
    NEXT_RADIO,
    PREVIOUS_RADIO
}
