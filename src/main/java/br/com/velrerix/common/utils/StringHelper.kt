package br.com.velrerix.common.utils

/** Null-safe emptiness checks for text. */
object StringHelper {

    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    fun isNotEmpty(value: String?): Boolean = !isEmpty(value)
}
