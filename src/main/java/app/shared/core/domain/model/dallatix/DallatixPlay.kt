package app.shared.core.domain.model.dallatix

import br.com.velrerix.domain.model.dallatix.DallatixPlayMedia

/** One report of play progress: the medium's length and where it stands, in seconds. */
data class DallatixPlay(val totalTime: Int, val currentTime: Int, val mediaType: DallatixPlayMedia)
