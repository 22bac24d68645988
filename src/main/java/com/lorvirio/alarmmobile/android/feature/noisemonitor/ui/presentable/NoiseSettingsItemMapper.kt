/*
 * Maps a sensor item to a settings row by copying only its device id and name, leaving out its
 * state and activation time.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.presentable

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.util.ModelMapper

class NoiseSettingsItemMapper : ModelMapper<NoiseSensorItem, NoiseSettingPresentable> {
    override fun invoke(inputModel: NoiseSensorItem): NoiseSettingPresentable {
        return NoiseSettingPresentable(inputModel.deviceId, inputModel.name)
    }
}
