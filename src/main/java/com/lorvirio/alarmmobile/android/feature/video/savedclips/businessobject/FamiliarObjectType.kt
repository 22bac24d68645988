package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClassificationCategoryTypeEnum

/**
 * It lists the classification categories that matter to the familiar object feature.
 */
enum class FamiliarObjectType(val value: Int) {
    /**
     * UNKNOWN is -1, outside the 0 and 1 used by the real types.
     */
    UNKNOWN(-1),
    VEHICLE(0),
    FACE(1),
    ;

    companion object {
        /**
         * Parse [FamiliarObjectType] from [ClassificationCategoryTypeEnum].
         *
         * @param ovClassification classification category
         * @return familiar object type
         */
        @JvmStatic
        fun fromOvClassification(ovClassification: ClassificationCategoryTypeEnum): FamiliarObjectType {
            return when (ovClassification) {
                // Familiar and unknown faces both count as FACE; every category not listed here
                // becomes UNKNOWN.
                ClassificationCategoryTypeEnum.FAMILIAR_FACE,
                ClassificationCategoryTypeEnum.UNKNOWN_FACE -> FACE
                ClassificationCategoryTypeEnum.FAMILIAR_VEHICLE,
                ClassificationCategoryTypeEnum.VEHICLE -> VEHICLE
                else -> UNKNOWN
            }
        }
    }
}
