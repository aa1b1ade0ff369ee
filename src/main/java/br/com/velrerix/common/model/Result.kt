/*
 * Models an outcome as either Success holding data or Error holding a category, an optional code
 * and an optional Message; Error reads its text from the Message's error first and otherwise from
 * the throwable.
 */
package br.com.velrerix.common.model

import br.com.velrerix.models.Message

sealed class Result<out T>
{
    data class Success<T>(val data: T) : Result<T>()

    /**
     * The throwable default reuses messageError, which compiles only because Message is a
     * Throwable.
     */
    data class Error(
            val type: Type,
            val code: Int? = null,
            val messageError: Message? = null,
            val throwable: Throwable? = messageError
    ) : Result<Nothing>() {

        constructor(type: Type, message: Message?) : this(type, null, message)

        enum class Type
        {
            NETWORK,
            HTTP,
            GENERIC
        }

        val errorMessage get() = messageError?.error?.message

        val errorCode get() = messageError?.error?.code

        val message get() = errorMessage ?: throwable?.message

        /**
         * Two errors are compared by type, by code and by message text, case-sensitively.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Error)
            {
                // Two null message texts count as equal, and throwable is not compared.
                return this.type == other.type && this.code == other.code && errorMessage.equals(other.errorMessage, false)
            }

            return super.equals(other)
        }
    }
}
