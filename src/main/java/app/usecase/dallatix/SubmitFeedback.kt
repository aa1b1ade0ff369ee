package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.preach.FeedbackModel
import br.com.velrerix.common.model.Result

class SubmitFeedback(
    private val repository: DallatixRepository
) {
    /**
     * The Result comes straight from updateDallatix; failures are not wrapped or retried here.
     */
    suspend fun submitFeedback(dallatixId: Int, feedbackModel: FeedbackModel, isLike: Boolean = true): Result<Unit> {
        return repository.updateDallatix(dallatixId, feedbackModel)
    }

    suspend operator fun invoke(dallatixId: Int, feedbackModel: FeedbackModel): Result<Unit> =
        submitFeedback(dallatixId, feedbackModel)
}
