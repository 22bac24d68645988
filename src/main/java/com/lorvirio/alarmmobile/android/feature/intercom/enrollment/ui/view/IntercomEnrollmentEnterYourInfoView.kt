/*
 * Declares what the enter-your-info presenter can ask of its screen. It can choose which name
 * fields are editable (all of them, company only, or first and last name only), fill in the name
 * and unit values, show or hide the unit number, and gate the Next button.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.view

import com.lorvirio.alarmmobile.android.feature.intercom.enrollment.presenter.IntercomEnrollmentEnterYourInfoPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface IntercomEnrollmentEnterYourInfoView : AlarmView<IntercomEnrollmentEnterYourInfoPresenter> {
    fun updateAllFieldsEnabled()
    fun updateCompanyNameEnabledFirstLastNameDisabled()
    fun updateFirstLastNameEnabledCompanyNameDisabled()
    fun setFirstAndLastName(firstName: String, lastName: String)
    fun setCompanyName(companyName: String)
    fun setUnitNumber(unitNumber: String)
    fun setUnitNumberVisible(visibility: Int)
    fun setNextButtonEnabled(isEnabled: Boolean)
    fun enableNextButton()
    fun disableNextButton()
    fun navigateToAgreeAndSaveFragment()
}
