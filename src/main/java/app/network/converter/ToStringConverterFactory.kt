/*
 * Lets Retrofit send and read String bodies as raw text. For any other type, both converter
 * methods return null, so Retrofit asks the next registered factory instead.
 */
package app.network.converter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** Converts String request and response bodies as plain text. */
class ToStringConverterFactory : Converter.Factory() {

    /**
     * Reads the whole body into one string, using the charset the response declares.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    /**
     * Only a parameter declared exactly as String matches here, so nullable or generic wrappers
     * fall through to other factories.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) Converter<String, RequestBody> { it.toRequestBody(TEXT) } else null

    private companion object {
        /**
         * Every outgoing String body is labelled as UTF-8 plain text.
         */
        val TEXT = "text/plain; charset=UTF-8".toMediaType()
    }
}
