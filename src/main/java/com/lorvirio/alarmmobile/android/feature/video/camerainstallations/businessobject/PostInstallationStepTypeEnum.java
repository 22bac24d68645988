/*
 * Lists the post-installation step types by integer id. The ids are not contiguous: 2 and 3 are
 * absent, so 4 follows 1. fromPostInstallationStepId checks every constant in turn and returns
 * Unknown, whose id is -1, for any id that matches none.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public enum PostInstallationStepTypeEnum {
    Unknown(-1),
    WebView(0),
    CallOut(1),
    PeekIn(4),
    DoorbellNotification(5),
    RecordingSchedules(6),
    SimpleTextImage(7),
    ObjectDetection(8),
    DoorbellCallBatteryPowered(9),
    SimpleTextImageWithInstructions(10),
    SimpleTextImageWithLink(11),
    WebViewWithDeviceId(12);

    private final int value;

    PostInstallationStepTypeEnum(final int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }

    public static PostInstallationStepTypeEnum fromPostInstallationStepId(final int postInstallationStepId) {
        for (PostInstallationStepTypeEnum postInstallationStep : PostInstallationStepTypeEnum.values()) {
            if (postInstallationStep.getValue() == postInstallationStepId) {
                return postInstallationStep;
            }
        }

        return Unknown;
    }
}
