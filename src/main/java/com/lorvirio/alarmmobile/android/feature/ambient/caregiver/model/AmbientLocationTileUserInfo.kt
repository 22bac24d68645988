/*
 * Holds a location tile's nickname, its initial model and its profile photo URL. All three are
 * mutable and have defaults.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel

data class AmbientLocationTileUserInfo(
    var nickname: String = "",
    var nickNameInitialModel: AmbientInitialModel = AmbientInitialModel(),
    var profilePhotoUrl: String = ""
)
