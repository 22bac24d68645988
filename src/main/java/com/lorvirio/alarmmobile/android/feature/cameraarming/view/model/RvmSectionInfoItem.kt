/*
 * Describes the dashboard's informational banners as three fixed singletons, each carrying string,
 * drawable and color resource IDs for title, description, icon and icon tint. The private
 * constructor means only these objects exist. isDismissible defaults to false.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view.model

import com.lorvirio.alarmmobile.android.R

/**
 * Represents data required for a single informational banner that will be displayed in the RVM
 * dashboard.
 */
sealed class RvmSectionInfoItem private constructor(
    val titleResId: Int,
    val descriptionResId: Int,
    val imageIconResId: Int,
    val iconTintResId: Int,
    val isDismissible: Boolean = false
) {
    /**
     * Shares its title and icon with FeatureInfo, so only the description, tint and dismissibility
     * tell the two apart.
     */
    data object NoRulesFound: RvmSectionInfoItem(
        titleResId = R.string.camera_arming_dashboard_card_title,
        descriptionResId = R.string.camera_arming_no_rules_description,
        imageIconResId = R.drawable.rvm_no_rules_info_icn,
        iconTintResId = R.color.branding_accent
    )

    /**
     * Tints its icon with a red accent taken from the common UI module's resources rather than
     * this app's R.
     */
    data object ClipLimitReached: RvmSectionInfoItem(
        titleResId = R.string.camera_arming_clip_limit_title,
        descriptionResId = R.string.camera_arming_clip_limit_reached_message,
        imageIconResId = R.drawable.rvm_clip_limit_icn,
        iconTintResId = com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red
    )

    /**
     * The only banner that sets isDismissible to true, and it uses a green accent tint.
     */
    data object FeatureInfo: RvmSectionInfoItem(
        titleResId = R.string.camera_arming_dashboard_card_title,
        descriptionResId = R.string.camera_arming_feature_info_description,
        imageIconResId = R.drawable.rvm_no_rules_info_icn,
        iconTintResId = com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green,
        isDismissible = true
    )
}
