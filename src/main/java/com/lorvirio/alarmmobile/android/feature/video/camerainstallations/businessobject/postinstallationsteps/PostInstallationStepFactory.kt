/*
 * Turns a list of step descriptions into the steps the installation flow will show. Each wrapper
 * is mapped by its step type to a concrete step class. A step is kept only if it reports itself
 * supported, so unmapped types become PostInstallationStepUnknown, which returns false and is
 * dropped.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum

object PostInstallationStepFactory {

    private fun createPostInstallationStep(postInstallationStepWrapper: PostInstallationStepWrapper): PostInstallationStep {
        // Any type without a branch here falls to PostInstallationStepUnknown.
        return when (postInstallationStepWrapper.postInstallationStepType) {
            // Web view steps take only the wrapper's webViewItem, while the SimpleTextImage
            // variants below receive the whole wrapper and read their own fields from it.
            PostInstallationStepTypeEnum.WebView -> PostInstallationStepWebView(postInstallationStepWrapper.webViewItem)
            PostInstallationStepTypeEnum.PeekIn -> PostInstallationStepPeekIn()
            PostInstallationStepTypeEnum.CallOut -> PostInstallationStepCallOut()
            PostInstallationStepTypeEnum.DoorbellNotification -> PostInstallationStepDoorbellNotification()
            PostInstallationStepTypeEnum.DoorbellCallBatteryPowered -> PostInstallationStepDoorbellCallBatteryPowered()
            PostInstallationStepTypeEnum.RecordingSchedules -> PostInstallationStepRecordingSchedule()
            PostInstallationStepTypeEnum.SimpleTextImage -> PostInstallationStepSimpleTextImage(postInstallationStepWrapper)
            PostInstallationStepTypeEnum.SimpleTextImageWithLink -> PostInstallationStepSimpleTextImageWithLink(postInstallationStepWrapper)
            PostInstallationStepTypeEnum.SimpleTextImageWithInstructions -> PostInstallationStepSimpleTextImageWithInstructions(postInstallationStepWrapper)
            PostInstallationStepTypeEnum.WebViewWithDeviceId -> PostInstallationStepWebViewWithDeviceId(postInstallationStepWrapper.webViewItem)
            PostInstallationStepTypeEnum.ObjectDetection -> PostInstallationStepObjectDetection()
            else -> PostInstallationStepUnknown()
        }
    }

    /**
     * The output keeps the input order, and an empty input gives an empty list; for example, three
     * wrappers where one has an unmapped type yield two steps.
     */
    fun generatePostInstallationStepList(postInstallationStepWrapperList: List<PostInstallationStepWrapper>): List<PostInstallationStep> {
        val postInstallationStepList = ArrayList<PostInstallationStep>()

        for (postInstallationStepWrapper in postInstallationStepWrapperList) {
            val step = createPostInstallationStep(postInstallationStepWrapper)
            if (step.isSupported()) {
                postInstallationStepList.add(step)
            }
        }
        return postInstallationStepList
    }
}
