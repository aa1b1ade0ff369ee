/*
 * Exposes the data layer's nomenclature types under this domain package's names.
 */
package app.core.common.domain.model.nomenclature

typealias Nomenclature = app.data.model.nomenclature.Nomenclature
typealias SubNomenclature = app.data.model.nomenclature.SubNomenclature
