package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.strategies.models

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyModel

/**
 * A [StrategyModel] defining the model object for a nickname.
 *
 * @property nickName The carereceiver's nickname.
 * @constructor Create Nickname strategy model
 */
data class NicknameStrategyModel(val nickName: String) : StrategyModel
