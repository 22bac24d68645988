/*
 * Declares the presenter contract for adding a login fence for a family member. It adds country
 * code result callbacks to the base alarm presenter, plus hooks for a newly added fence name and
 * the create-login button.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyMemberAddLoginFenceClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.FamilyMemberAddLoginFenceView
import com.lorvirio.alarmmobile.android.util.countrycode.CountryCodeResultListener
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface FamilyMemberAddLoginFencePresenter :
    AlarmPresenter<FamilyMemberAddLoginFenceView, FamilyMemberAddLoginFenceClient>,
    CountryCodeResultListener {

    fun onNewFenceAdded(fenceName: String)
    fun onCreateLoginButtonClicked()
}
