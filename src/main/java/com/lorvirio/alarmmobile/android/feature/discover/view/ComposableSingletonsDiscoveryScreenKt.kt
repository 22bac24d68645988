/*
 * Keeps composable lambdas as single shared values, so callers can pass them as content without
 * building a new lambda each time. There are four: a loading card for lazy list items, a full-size
 * centered spinner, and two fixed-data renderings of the discover grid and of one article card.
 */
package com.lorvirio.alarmmobile.android.feature.discover.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleItem
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator

import kotlinx.collections.immutable.persistentListOf

internal object ComposableSingletonsDiscoveryScreenKt {
  /**
   * The LazyItemScope receiver lets this be passed directly as the content of a lazy list item.
   */
  internal val loadingCardItem: @Composable LazyItemScope.() -> Unit = {
    LoadingCard()
  }

  /**
   * The box takes all the space it is given and centers the spinner inside it.
   */
  internal val centeredProgressIndicator: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      ProgressIndicator.Circular()
    }
  }

  /**
   * The sample data is one section named "Section Name" with two articles, one of which has an
   * empty contentType. The first callback always returns null for any input, and the second
   * ignores its arguments.
   */
  private val sampleDiscoverGrid: @Composable () -> Unit = {
    DiscoverGrid(
      persistentListOf(
        DiscoverArticleGroupItem(
          listOf(
            DiscoverArticleItem(thumbnailUrl = null, title = "Another Interesting Article Title that might be long.", contentType = "Upsell"),
            DiscoverArticleItem(thumbnailUrl = null, title = "Another Interesting Article Title", contentType = "")
          ),
          "Section Name"
        )
      ),
      { _, _ -> null },
      { _, _ -> }
    )
  }

  private val noImageDiscoverArticleCard: @Composable () -> Unit = {
    DiscoverArticleCard(stringResource(R.string.no_discover_article_image), "Interesting Article Title", isNew = false)
  }
}
