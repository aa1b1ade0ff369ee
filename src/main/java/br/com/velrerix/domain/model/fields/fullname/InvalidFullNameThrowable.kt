package br.com.velrerix.domain.model.fields.fullname

/** A full name that is not a first name and a surname of letters. */
class InvalidFullNameThrowable : Throwable("invalid full name")
