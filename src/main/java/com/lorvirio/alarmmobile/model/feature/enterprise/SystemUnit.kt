/*
 * Holds one unit's id, name and commercial flag, plus a link to its owning group that
 * SystemGroupSessionInfo sets when the group is built. Units compare and hash by id alone.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

/**
 * Contains information about an Enterprise Commercial Unit
 *
 * @property name Name of the unit
 */
class SystemUnit(
    val id: Int,
    name: String,
    private val groupId: Int = -1,
    val isCommercial: Boolean,
    var group: SystemGroupSessionInfo? = null
) {

    var name = name
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as SystemUnit
        return this.id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * The group is printed through its default toString, because SystemGroupSessionInfo does not
     * override it.
     */
    override fun toString(): String {
        return "SystemUnit(id=$id, name=$name, groupId=$groupId, isCommercial=$isCommercial, group=$group)"
    }

    companion object
}
