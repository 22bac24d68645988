/*
 * Lists the calls the presenter uses to drive the dashboard editing screen: building and attaching
 * the card list, replacing its contents, toggling the menu buttons, finishing, and showing or
 * hiding the loading and progress indicators.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view

import com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter.NewEditDashboardPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NewEditDashboardView : AlarmView<NewEditDashboardPresenter> {

    fun createAdapters()

    fun setUpRecyclerView()

    fun finishFragment()

    fun showButtonsFromMenu()

    fun hideButtonsFromMenu()

    fun updateAdapterList(combinedList: List<Any>)

    fun showProgressIndicator(show: Boolean)

    fun hideProgressIndicator()

    fun showLoadingBar()

    fun hideLoadingBar()
}
