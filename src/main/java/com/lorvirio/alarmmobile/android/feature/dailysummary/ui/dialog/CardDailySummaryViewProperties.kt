/*
 * Passes the hosting activity to ViewProperties and adds three read-only values, isInActivity,
 * daysBack and appendToday, with no logic of its own.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

class CardDailySummaryViewProperties(alarmActivity: BaseAlarmFragmentActivity, val isInActivity: Boolean,
                                     val daysBack: Int, val appendToday: Boolean) : ViewProperties(alarmActivity)
