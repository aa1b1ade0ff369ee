package br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio

/** What the person asks the sermon's audio player to do. */
enum class DallatixDetailAudioAction { PLAY, PAUSE, FORWARD, REWIND }
