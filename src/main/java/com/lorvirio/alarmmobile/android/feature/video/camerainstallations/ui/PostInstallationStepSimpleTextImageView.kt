/*
 * View contract for the plain text-image step, adding nothing to the shared interfaces apart from
 * fixing the presenter type over AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

interface PostInstallationStepSimpleTextImageView :
    BasePostInstallationStepView<BasePostInstallationStepPresenter<PostInstallationStepSimpleTextImageView, AlarmNoClient>>,
    BasePostInstallationStepSimpleTextImageView
