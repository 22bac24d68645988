package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

/**
 * The presenter type is Any, so no presenter calls are typed.
 */
interface PostInstallationStepSimpleTextImageView :
    BasePostInstallationStepView<Any>,
    BasePostInstallationStepSimpleTextImageView
