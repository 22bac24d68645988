/*
 * Hands account setup data straight through to the injected AccountSetupDataSource for every read,
 * save and delete, with nothing cached in between.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.AccountSetupDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.AccountSetupRepository

class AccountSetupRepositoryImpl(
    private val accountSetupDataSource: AccountSetupDataSource
) : AccountSetupRepository {

    /**
     * Computed on each access rather than stored, so callers get whatever the source returns now,
     * including null.
     */
    override val accountSetupData: AccountSetupData? get() = accountSetupDataSource.read()

    override fun saveAccountSetupData(accountSetupData: AccountSetupData) = accountSetupDataSource.save(accountSetupData)

    override fun deleteAccountSetupData() {
        accountSetupDataSource.delete()
    }

}
