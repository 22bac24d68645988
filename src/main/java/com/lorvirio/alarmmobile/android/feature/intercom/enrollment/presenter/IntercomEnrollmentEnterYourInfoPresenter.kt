/*
 * Declares the presenter contract for the intercom enrollment step that collects a company name, a
 * first name and a last name, extending the app's generic presenter typed to this step's view and
 * client.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.client.IntercomEnrollmentEnterYourInfoClient
import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view.IntercomEnrollmentEnterYourInfoView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface IntercomEnrollmentEnterYourInfoPresenter :
    AlarmPresenter<IntercomEnrollmentEnterYourInfoView, IntercomEnrollmentEnterYourInfoClient> {
    /**
     * Receives all three field values together when the user moves on to the next step.
     */
    fun onNextClicked(
        companyName: String,
        firstName: String,
        lastName: String
    )

    fun onTextChangedListenerAttached()

    fun onCompanyNameTextChanged(companyNameText: String)
    fun onFirstNameTextChanged(firstNameText: String)
    fun onLastNameTextChanged(lastNameText: String)
}
