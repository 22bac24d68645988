/*
 * Declares the survey actions a post-alarm analytics presenter handles, on top of the shared
 * presenter contract bound to its view and client.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.presenter

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client.PostAlarmAnalyticsClient
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.ui.PostAlarmAnalyticsView
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerItem
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface PostAlarmAnalyticsPresenter: AlarmPresenter<PostAlarmAnalyticsView, PostAlarmAnalyticsClient> {
    /**
     * Takes the typed text so the current answer can be kept when stepping back a question.
     */
    fun backButtonClicked(text: String)
    fun exitButtonClicked()
    fun textAnswerUpdated(text: String)
    fun onViewDestroyed(text: String)
    fun answerButtonClicked(answerItem: AnswerItem, answerInput: String)
}
