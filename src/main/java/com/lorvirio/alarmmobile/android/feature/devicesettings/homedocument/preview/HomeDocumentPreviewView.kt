/*
 * Lets the presenter close the preview after an upload or a delete.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface HomeDocumentPreviewView : AlarmView<HomeDocumentPreviewPresenter> {
    fun finishPreview()
}
