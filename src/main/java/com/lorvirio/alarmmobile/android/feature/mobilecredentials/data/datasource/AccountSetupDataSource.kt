/*
 * Binds the generic credentials data source contract to AccountSetupData values.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData

interface AccountSetupDataSource : CredentialsDataSource<AccountSetupData>
