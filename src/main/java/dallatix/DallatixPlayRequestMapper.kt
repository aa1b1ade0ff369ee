package dallatix

import br.com.velrerix.data.network.model.preach.DallatixPlayRequest
import app.core.mapper.Mapper
import app.core.common.domain.model.preach.FeedbackModel

class DallatixPlayRequestMapper : Mapper<FeedbackModel, DallatixPlayRequest> {
    override fun map(input: FeedbackModel): DallatixPlayRequest {
        // Only the category's title is sent, alongside the dallatix id and media type.
        return DallatixPlayRequest(
            input.dallatixId,
            input.mediaType,
            input.category.title
        )
    }
}
