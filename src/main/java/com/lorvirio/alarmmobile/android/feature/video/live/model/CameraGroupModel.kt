package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

/**
 * A model to store information about Camera Groups
 */
abstract class CameraGroupModel {
    /**
     * Group ID
     */
    var groupId: Long = -1L

    /**
     * Group Name
     */
    var groupName: String = ""

    /**
     * Collection of Camera Members
     */
    private val cameraMembers: MutableList<CameraMemberModel> = ArrayList(1)

    /**
     * Get the Camera Member
     */
    val singleMember: CameraMemberModel
        get() = cameraMembers[0]

    /**
     * Get all Camera Members
     */
    val allMembers: List<CameraMemberModel>
        get() = cameraMembers

    /**
     * Get a group holding only the single member
     */
    val singleGroup: CameraGroupModel
        get() = BoundedCameraGroupModel(groupId, groupName, listOf(singleMember), false)

    /**
     * Get the viewholder type (feed type) for the feed associated with this camera
     */
    val viewType: VideoViewHolderTypeEnum
        get() = singleMember.viewType

    /**
     * Get the ID of the camera group
     */
    abstract fun getIdentifier(): String

    /**
     * Get whether this group was populated as a Grid View Sub-Group.
     */
    abstract fun isGridViewSubGroup(): Boolean

    /**
     * Whether this group is a single-camera feed
     */
    fun isSingleCameraGroup(): Boolean {
        // An empty group is not a single-camera group, so this is false for it.
        return cameraMembers.size == 1
    }

    /**
     * Add an additional member to this group
     */
    open fun addMember(camera: CameraMemberModel) {
        cameraMembers.add(camera)
    }

    /**
     * Does this group contain the specified camera member
     */
    operator fun contains(model: CameraMemberModel): Boolean {
        for (camera in allMembers) {
            if (camera == model) {
                return true
            }
        }

        return false
    }

    /**
     * Set whether the camera is in enhanced mode
     */
    fun setIsInEnhancedMode(macAddress: String, isInEnhancedMode: Boolean): Boolean {
        // Only the first member is checked. singleMember throws on an empty group, so this needs
        // at least one member.
        return if (macAddress == singleMember.macAddress) {
            singleMember.setIsInEnhancedMode(isInEnhancedMode)
            true
        } else {
            false
        }
    }

    override fun toString(): String {
        return "CameraGroupModel{" +
                "mCameraMembers=" + cameraMembers +
                '}'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses must match exactly, so different subclasses with the same members are never
        // equal.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as CameraGroupModel

        // This flag is left out of hashCode. That stays consistent because equal groups always
        // have equal member lists.
        if (isGridViewSubGroup() != that.isGridViewSubGroup()) return false
        return cameraMembers == that.cameraMembers
    }

    override fun hashCode(): Int {
        // Group ID and name are ignored here, matching equals.
        return cameraMembers.hashCode()
    }
}
