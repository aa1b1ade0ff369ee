package dallatix

import br.com.velrerix.data.network.model.preach.DallatixPlayRequest
import app.core.mapper.Mapper
import app.model.preach.FeedbackModel

class DallatixPlayRequestMapper : Mapper<FeedbackModel, DallatixPlayRequest> {
    override fun map(input: FeedbackModel): DallatixPlayRequest {
        // Only the category's title is sent, alongside the dallatix id and media type.
        return DallatixPlayRequest(
            input.totalTime,
            input.currentTime,
            input.mediaType.name
        )
    }
}
