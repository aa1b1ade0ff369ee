package br.com.velrerix.domain.model.dallatix

/** The medium a sermon is played in. */
enum class DallatixPlayMedia { VIDEO, AUDIO }
