/*
 * Turns dialog results for this card into system reminder state transitions sent through the
 * card's presenter. A result is handled only when it targets this card's tag and a presenter
 * exists. Request code 10016 maps a positive answer to START_ACTION and 10017 maps it to DISMISS.
 * For either code a negative answer maps to POSTPONE, and any other result code sends nothing.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent

import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.presenter.CardSystemRemindersPresenter
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request.TransitionSystemReminderStateRequest
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment

class SystemRemindersDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    presenterFactory: MvpPresenterFactory<CardSystemRemindersPresenter>,
    private val tag: String?
) : MvpDashboardCardDelegate<CardSystemRemindersPresenter>(
    alarmApplication,
    presenterFactory
) {
    private val relevantRequests = hashSetOf(
        TransitionSystemReminderStateRequest::class.java.canonicalName
    )

    override fun getRelevantRequests(): Set<String> {
        return relevantRequests
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?, targetCard: String) {
        if (targetCard != tag) {
            return
        }

        // Copying the presenter into a local non-null value lets the branches below use it without
        // further checks; with no presenter nothing is sent.
        val presenter = presenter ?: return
        // For example, code 10016 with DIALOG_RESULT_POSITIVE sends START_ACTION and returns
        // before the shared handling, so only one request goes out.
        if (requestCode == 10016) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                presenter.sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.START_ACTION)
                return
            }
            handleCommonResultCodes(resultCode, presenter)
            return
        }

        // Any request code other than 10016 or 10017 falls through without effect.
        if (requestCode == 10017) {
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                presenter.sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.DISMISS)
                return
            }

            handleCommonResultCodes(resultCode, presenter)
        }
    }

    /**
     * Shared fallback for both dialogs: only DIALOG_RESULT_NEGATIVE sends POSTPONE, and every
     * other result code is dropped.
     */
    private fun handleCommonResultCodes(resultCode: Int, presenter: CardSystemRemindersPresenter) {
        when (resultCode) {
            BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> presenter.sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.POSTPONE)
            else -> return
        }
    }
}
