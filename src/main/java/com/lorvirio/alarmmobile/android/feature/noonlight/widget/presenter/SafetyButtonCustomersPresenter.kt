/*
 * Combines the presenter contract for the customer-list view with the item-click listener, so one
 * presenter object both drives the view and receives the list's clicks.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.widget.listener.SafetyButtonCustomerItemClickListener
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonCustomersView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface SafetyButtonCustomersPresenter :
        AlarmPresenter<SafetyButtonCustomersView, AlarmNoClient>,
        SafetyButtonCustomerItemClickListener
