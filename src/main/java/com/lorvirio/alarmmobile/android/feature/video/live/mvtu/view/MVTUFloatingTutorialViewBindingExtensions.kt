/*
 * Switches the floating tutorial between two text modes that never show together: a title with
 * content, or one single content line. Each setter shows its own views and hides the other mode's
 * views, so one call is enough to reach a consistent state. The other helpers attach the close
 * action and show or remove the whole card.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import android.view.View
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.databinding.MvtuFloatingTutorialViewBinding

internal fun MvtuFloatingTutorialViewBinding.setTitleAndContent(title: String, content: String) {
    mvtuTutorialTitle.text = title
    mvtuTutorialTitle.isVisible = true
    mvtuTutorialContent.text = content
    mvtuTutorialContent.isVisible = true
    mvtuTutorialSingleContent.isVisible = false
}

internal fun MvtuFloatingTutorialViewBinding.setSingleContent(singleContent: String) {
    mvtuTutorialSingleContent.text = singleContent
    mvtuTutorialSingleContent.isVisible = true
    mvtuTutorialTitle.isVisible = false
    mvtuTutorialContent.isVisible = false
}

internal fun MvtuFloatingTutorialViewBinding.setCloseAction(closeAction: () -> Unit) {
    mvtuTutorialClose.setOnClickListener { closeAction() }
}

internal fun MvtuFloatingTutorialViewBinding.setVisibility(isVisible: Boolean) {
    root.visibility = if (isVisible) View.VISIBLE else View.GONE
}
