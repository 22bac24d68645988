/*
 * Stores a single AccountSetupData, with operations to read, save and delete it.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData

interface AccountSetupRepository {

    /**
     * Null when nothing is saved.
     */
    val accountSetupData: AccountSetupData?

    fun saveAccountSetupData(accountSetupData: AccountSetupData)

    /**
     * After deletion, accountSetupData reads null, the same as when nothing was ever saved.
     */
    fun deleteAccountSetupData()
}
