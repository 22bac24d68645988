/*
 * Models a tree of unit groups, where each group holds its own units and an optional list of child
 * groups added after construction. Every lookup walks the tree depth first. It checks a group's
 * own data before its subgroups, in insertion order, and returns the first match.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

/**
 * Contains information about a group of units, which can hold nested subgroups
 */
class SystemGroupSessionInfo(
    val id: Int,
    val units: List<SystemUnit>,
    val groupName: String,
    val isCommercial: Boolean,
    val parentGroupId: Int?
) {

    init {
        // A unit passed to more than one group ends up pointing at the group that was constructed
        // last.
        units.forEach { it.group = this }
    }

    /**
     * Stays null until the first addSubgroup call, so readers go through orEmpty.
     */
    var subgroups: ArrayList<SystemGroupSessionInfo>? = null
        private set

    /**
     * Groups compare by id alone, so two groups with the same id but different units are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SystemGroupSessionInfo
        return (this.id == other.id)
    }

    override fun hashCode(): Int = id.hashCode()

    fun addSubgroup(subgroup: SystemGroupSessionInfo) {
        if (subgroups == null) {
            subgroups = arrayListOf()
        }

        subgroups!!.add(subgroup)
    }

    fun hasSubgroups(): Boolean = (subgroups.orEmpty().isNotEmpty())

    fun findGroupWithId(groupId: Int): SystemGroupSessionInfo? {
        if (this.id == groupId) return (this)
        subgroups.orEmpty().forEach {
            when (val result = it.findGroupWithId(groupId)) {
                null -> { /*NOOP*/
                }
                else -> return (result)
            }
        }
        return (null)
    }

    fun findGroupWithUnitId(unitId: Int): SystemGroupSessionInfo? {
        if (this.units.any { it.id == unitId }) return (this)
        subgroups.orEmpty().forEach {
            when (val result = it.findGroupWithUnitId(unitId)) {
                null -> { /*NOOP*/
                }
                else -> return (result)
            }
        }
        return (null)
    }

    fun findUnitWithId(unitId: Int): SystemUnit? {
        this.units.firstOrNull { it.id == unitId }?.let {
            return (it)
        }
        subgroups.orEmpty().forEach {
            when (val result = it.findUnitWithId(unitId)) {
                null -> { /*NOOP*/
                }
                else -> return (result)
            }
        }
        return (null)
    }

    /**
     * Sums the list sizes over this group and every descendant, so a unit listed in two groups is
     * counted twice.
     */
    fun countUnits(): Int {
        return (subgroups.orEmpty().sumOf { it.countUnits() } + units.size)
    }

    /**
     * Stops at the first group found with any unit instead of visiting the whole tree.
     */
    fun hasAtLeastOneUnit(): Boolean {
        if (this.units.isNotEmpty()) return (true)
        subgroups.orEmpty().forEach {
            when (it.hasAtLeastOneUnit()) {
                true -> return (true)
                false -> { /*NOOP*/
                }
            }
        }
        return (false)
    }
}
