/*
 * Reads a local file, base64-encodes it into a data URI and posts it to the repository as the file
 * for an event ticket info field. The MIME type comes from the text after the path's last dot. A
 * read failure is returned as a generic error Result rather than thrown, so the repository is only
 * called once encoding has succeeded.
 */
package event

import app.event.ticket.EventTicketInfoFieldFile
import app.event.ticket.EventTicketInfoFieldFileSubmit
import app.data.repository.EventRepository
import app.common.ui.Base64Encoder
import br.com.velrerix.common.model.Result
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import java.io.File
import java.io.IOException
import org.apache.commons.lang.StringUtils

class FileUpload(private val repository: EventRepository) {
    suspend fun uploadFile(
        path: String,
        fieldId: String
    ): Result<EventTicketInfoFieldFile> {
        val extension = StringUtils.substringAfterLast(path, ".")
        // Only pdf, in any letter case, maps to application/pdf; every other extension becomes
        // image/<ext>, so photo.jpg gives image/jpg.
        val mimeType = if (extension.equals("pdf", ignoreCase = true)) "application/pdf" else "image/$extension"
        val encoded = try {
            Base64Encoder.encode(
                file = File(path)
            )
        } catch (e: IOException) {
            return Result.Error(
                Result.Error.Type.GENERIC,
                null,
                Message(
                    MessageError(e.message)
                )
            )
        }

        // Data URI carrying the base64-encoded file
        val content = String.format(
            "data:%s;base64,%s",
            mimeType,
            encoded
        )

        // The name is file for pdf and image otherwise, and fieldId is sent as the resource uri.
        return repository.postEventTicketInfoFieldFile(
            EventTicketInfoFieldFileSubmit(
                name = if (!mimeType.contains("image")) "file" else "image",
                contentType = mimeType,
                file = content,
                eventResourceUri = fieldId
            )
        )
    }
}
