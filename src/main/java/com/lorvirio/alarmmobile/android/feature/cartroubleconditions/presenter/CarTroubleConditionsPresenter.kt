/*
 * A presenter contract for the car trouble conditions screen that pairs `CarTroubleConditionsView`
 * with `CarTroubleConditionsClient` and adds no members of its own.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presenter

import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.client.CarTroubleConditionsClient
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.view.CarTroubleConditionsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CarTroubleConditionsPresenter : AlarmPresenter<CarTroubleConditionsView, CarTroubleConditionsClient>
