/*
 * Lets share code use the sermon share request under the Dallatix name.
 */
package app.shared.core.domain.model.share

import app.model.share.PreachShareRequest

typealias DallatixShareRequest = PreachShareRequest
