package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryPresenter

/**
 * Contract between the Activity History View and its Presenter
 */
interface ActivityHistoryPresenter : BaseActivityHistoryPresenter
