/*
 * Declares the presenter contract for the family-circle notification subscribers screen, binding
 * its view and client types to the shared AlarmPresenter interface without adding members.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.FamilyCircleNotificationSubscribersClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.FamilyCircleNotificationSubscribersView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface FamilyCircleNotificationSubscribersPresenter : AlarmPresenter<FamilyCircleNotificationSubscribersView, FamilyCircleNotificationSubscribersClient>
