package app.mobile.core.data.local.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored nomenclature; its sub-nomenclatures are kept as a JSON array. */
@Entity(tableName = "nomenclature")
data class NomenclatureTable(
    @PrimaryKey @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "resource_uri") val resourceUri: String?,
    @ColumnInfo(name = "field") val field: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "gender") val gender: String?,
    @ColumnInfo(name = "singular") val singular: String?,
    @ColumnInfo(name = "plural") val plural: String?,
    @ColumnInfo(name = "sub_nomenclatures") val subNomenclatures: String?
)
