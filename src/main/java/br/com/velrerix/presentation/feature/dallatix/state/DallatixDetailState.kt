package br.com.velrerix.presentation.feature.dallatix.state

import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailAction

/** An action of the sermon detail with the sermon's description as plain text. */
data class DallatixDetailState(val action: DallatixDetailAction, val description: String?)
