package br.com.velrerix.common.model

import br.com.velrerix.models.Message

/**
 * Because T is covariant, Error can be used as a Result of any type.
 */
sealed class Result<out T: Any>
{
    data class Success<T: Any>(val data: T) : Result<T>()

    data class Error(
            val type: Type,
            val code: Int? = null,
            val messageError: Message? = null
    ) : Result<Nothing>() {

        enum class Type
        {
            NETWORK,
            HTTP,
            GENERIC
        }

        /**
         * This is null when messageError or its error is null.
         */
        val errorMessage get() = messageError?.error?.message

        val errorCode get() = messageError?.error?.code

        /**
         * Two errors are compared by type and by message text, case-sensitively.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Error)
            {
                return this.type == other.type && (this.code != null || code == other.code) && errorMessage.equals(other.errorMessage, false)
            }

            return super.equals(other)
        }
    }
}
