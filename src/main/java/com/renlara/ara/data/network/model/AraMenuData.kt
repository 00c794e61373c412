package com.renlara.ara.data.network.model

import com.google.gson.annotations.SerializedName
import com.renlara.ara.domain.model.MenuModel

/**
 * subEntries nests the same type, so menus can be any depth.
 */
class AraMenuData(
    @SerializedName("inApp")
    val inApp: Boolean?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("secionId")
    val sectionId: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("subEntries")
    val subEntries: List<AraMenuData>?
)

fun AraMenuData.toDomainModel(): MenuModel {
    // A missing inApp defaults to true. Sub-entries are mapped first, so deeper levels are linked
    // before this node.
    val domainModel = MenuModel(
        inApp = this.inApp ?: true,
        title = this.title ?: "",
        url = this.url ?: "",
        subEntries = this.subEntries?.map { it.toDomainModel() }
    )
    return addParentToSubEntries(domainModel)
}


/**
 * A null or empty subEntries returns the node unchanged. Otherwise each direct child gets this
 * node as parent, and the child's own sub-entries get that copy of the child as theirs.
 */
private fun addParentToSubEntries(parent: MenuModel): MenuModel {
    return if (parent.subEntries.isNullOrEmpty()) {
        parent
    } else {
        parent.copy(
            subEntries = parent.subEntries!!.map { addParentToSubEntries(it.copy(parentModel = parent)) }
        )
    }
}
