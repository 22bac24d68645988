/*
 * Defines what the presenter can ask the car trouble conditions view to do: stop its refresh
 * indicator and show a list of presentable car items.
 */
package com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.view

import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presentable.CarTroubleConditionsPresentable
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.presenter.CarTroubleConditionsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CarTroubleConditionsView : AlarmView<CarTroubleConditionsPresenter> {

    fun clearRefreshing()

    fun setCarItemsWithTroubleConditions(
        carItems: List<CarTroubleConditionsPresentable>
    )
}
