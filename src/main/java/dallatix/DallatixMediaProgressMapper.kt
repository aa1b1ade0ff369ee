/*
 * Maps a media-progress response into a PreachMediaProgress by parsing the media type string into
 * a DallatixPlayMedia constant and passing the percent through unchanged.
 */
package dallatix

import br.com.velrerix.data.network.model.preach.DallatixMediaProgressResponse
import br.com.velrerix.domain.model.dallatix.DallatixPlayMedia
import app.core.mapper.Mapper
import app.core.common.domain.model.preach.PreachMediaProgress
import java.util.Locale

internal class DallatixMediaProgressMapper : Mapper<DallatixMediaProgressResponse, PreachMediaProgress> {
    override fun map(input: DallatixMediaProgressResponse): PreachMediaProgress {
        return PreachMediaProgress(
            // An unknown media type maps to null
            media = input.mediaType?.run {
                runCatching {
                    // Upper-casing with Locale.ROOT does not depend on the device locale, so
                    // lowercase type strings still match the enum constant names.
                    DallatixPlayMedia.valueOf(this.uppercase(Locale.ROOT))
                }.getOrNull()
            },
            percent = input.percent
        )
    }
}
