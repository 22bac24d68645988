/*
 * Declares the presenter contract for the home document dashboard card, binding
 * CardHomeDocumentView to HomeDocumentClient and adding no members beyond AlarmPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.CardHomeDocumentView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardHomeDocumentPresenter : AlarmPresenter<CardHomeDocumentView, HomeDocumentClient>
