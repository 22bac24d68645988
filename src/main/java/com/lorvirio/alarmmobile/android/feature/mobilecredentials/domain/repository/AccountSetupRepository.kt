package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData

internal interface AccountSetupRepository {

    /**
     * Declared non-null, so implementations must return data or throw when nothing is saved.
     */
    val accountSetupData: AccountSetupData

    fun saveAccountSetupData(accountSetupData: AccountSetupData)

    fun deleteAccountSetupData()
}
