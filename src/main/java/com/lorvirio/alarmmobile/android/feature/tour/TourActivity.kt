/*
 * Hosts the product tour. On creation it loads the tour's titles, subtitles and image resource IDs
 * from array resources and renders TourScreen with them. The screen's two callbacks lead back into
 * this activity: one opens the dealer finder in a web view, and the other reports completion to
 * the caller and closes.
 */
package com.lorvirio.alarmmobile.android.feature.tour

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.AlarmWebViewActivity
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.presentation.activity.BaseActivity
import kotlinx.collections.immutable.toImmutableList

internal class TourActivity : BaseActivity() {

  // The extra is read to decide whether the last page is shown.
  private val showLastPage: Boolean
    get() {
      // When the extra is absent this defaults to true, so the end page is shown unless the
      // starter passes false.
      return intent.getBooleanExtra("SHOW_LAST_PAGE", true)
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)

    val titles = resources.getStringArray(R.array.tour_title_resources).toList()
    val subtitles = resources.getStringArray(R.array.tour_subtitle_resources).toList()
    // Image IDs come from a typed array rather than a string array, so they go through the Utils
    // helper to become resource IDs.
    val imageIds = Utils.typedArrayToResourceIdArray(R.array.tour_image_resources, resources).toList()

    setContentAndTheme {
      TourScreen(
        titleResources = titles.toImmutableList(),
        subtitleResources = subtitles.toImmutableList(),
        drawableResources = imageIds.toImmutableList(),
        hasEndPage = showLastPage,
        findDealerAction = ::findDealerAction,
        returnToLoginAction = {
          setResult(RESULT_TOUR_COMPLETED)
          finish()
        },
      )
    }
  }

  /**
   * Opens AlarmWebViewActivity with the URL from AlarmMobileSettings as the intent's data.
   */
  private fun findDealerAction() {
    val intent = Intent(this, AlarmWebViewActivity::class.java).apply {
      data = Uri.parse(AlarmMobileSettings.clsUrl)
    }
    startActivity(intent)
  }

  companion object {
    /**
     * Passed to setResult when the user leaves through the return-to-login action. It differs from
     * the standard RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    private const val RESULT_TOUR_COMPLETED = 5
  }
}
