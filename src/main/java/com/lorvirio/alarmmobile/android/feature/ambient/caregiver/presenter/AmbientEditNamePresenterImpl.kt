/*
 * Keeps the nickname being edited for one care receiver and saves it through the client. The
 * constructor nickname is stored twice: once as the fixed starting value and once as the live text
 * that view edits overwrite. On save, the trimmed live text is compared with the starting value,
 * and only a difference starts a request inside presenterScope. A successful response writes the
 * trimmed nickname into the cached participants response and then leaves the view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEditNameClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientEditNameClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientEditNameView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.UpdateFamilyCircleProfileNicknameResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

internal class AmbientEditNamePresenterImpl(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val careReceiverId: Int,
        nickname: String = ""
) : AlarmPresenterImpl<AmbientEditNameView, AmbientEditNameClient>(
        application,
        msaManager,
        requestProcessor
), AmbientEditNamePresenter {
    /**
     * Never reassigned, so saveButtonClicked compares against the value the screen opened with,
     * not against the last value saved.
     */
    private val initialNickname = nickname
    private var nickname = nickname

    override fun onStart() {
        view?.updateNickname(nickname)
    }

    override fun nicknameTextChanged(newNickname: String) {
        // Only stores the text; nothing is validated or sent until saveButtonClicked.
        nickname = newNickname;
    }

    /**
     * Sends the nickname update request if the trimmed nickname differs from the initial one.
     * If there are no changes, exit the view.
     */
    override fun saveButtonClicked() {
        // Example: the initial value is "Ann" and the user typed "Ann ", which trims to "Ann", so
        // the values are equal and the view exits with no request.
        if (initialNickname != nickname.trim()) {
            view?.showLoading(true)
            // If client is null or the call returns null, the let block is skipped and no handler
            // runs.
            presenterScope.launch {
                client?.doUpdateFamilyCircleProfileNickname(
                        mAlarmApplication.selectedCustomerId,
                        careReceiverId,
                        nickname.trim()
                )?.let {
                    handleUpdateFamilyCircleProfileNicknameResponse(it)
                }
            }
        } else {
            view?.exitView()
        }
    }

    private fun handleUpdateFamilyCircleProfileNicknameResponse(response: UpdateFamilyCircleProfileNicknameResponse) {
        // The cached participant is patched in place, so AmbientLoginInformationPresenterImpl,
        // which reads nicknames from the same cache, shows the new value without a refetch.
        if (response.isSuccess) {
            mAlarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
                    ?.findUserByCareReceiverId(careReceiverId)
                    ?.nickName = nickname.trim()
            view?.exitView()
        } else {
            // On failure only the loading indicator is cleared, and the user stays on the screen
            // with the typed text kept.
            view?.showLoading(false)
        }
    }

    override fun createClient(): AmbientEditNameClientImpl {
        return AmbientEditNameClientImpl(mAlarmApplication, mRequestProcessor, this)
    }
}
