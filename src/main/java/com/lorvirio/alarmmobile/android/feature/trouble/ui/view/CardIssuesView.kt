/*
 * Gives the issues presenter a single callback that makes the view redraw its issues.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.view

import com.lorvirio.alarmmobile.android.feature.trouble.presenter.CardIssuesPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardIssuesView : AlarmView<CardIssuesPresenter> {
    fun updateIssues()
}
