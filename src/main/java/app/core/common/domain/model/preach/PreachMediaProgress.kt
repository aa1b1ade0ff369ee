package app.core.common.domain.model.preach

import br.com.velrerix.domain.model.dallatix.DallatixPlayMedia
import java.io.Serializable

/** How far a sermon was played in one medium, in percent. */
data class PreachMediaProgress(val media: DallatixPlayMedia?, val percent: Double?) : Serializable
