/*
 * Defines the presenter contract for the issues card by tying the alarm presenter base to the
 * issues view and issues client.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.presenter

import com.lorvirio.alarmmobile.android.feature.trouble.client.CardIssuesClient
import com.lorvirio.alarmmobile.android.feature.trouble.ui.view.CardIssuesView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CardIssuesPresenter : AlarmPresenter<CardIssuesView, CardIssuesClient>
