/*
 * Renders the discover feed: DiscoverScreen shows a spinner, an empty message or the grid,
 * depending on the state it is given. DiscoverGrid stacks one section per article group. Each
 * section has its own Pager, which is remembered per group and feeds a horizontal row of article
 * cards. The suspend onLoadMoreContent callback goes into each DiscoverPagingSource to fetch
 * further pages, and onArticleClick receives the article id and content type of the tapped card.
 * Article cards and the trailing loading card both go through BaseCard, so every card in a row has
 * the same size, shape and border.
 */
package com.lorvirio.alarmmobile.android.feature.discover.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.compose.collectAsLazyPagingItems

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.R.dimen
import com.lorvirio.alarmmobile.android.feature.discover.presenter.DiscoverPagingSource
import com.lorvirio.alarmmobile.android.feature.discover.ui.state.DiscoverState
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.imageloader.RemoteImage

import kotlinx.collections.immutable.ImmutableList

/**
 * Entry composable for the feature. The caller supplies the state and both callbacks, and the
 * optional modifier is applied to the outer background Box.
 */
@Composable
fun DiscoverScreen(
    state: DiscoverState,
    onLoadMoreContent: suspend (articleTypeValue: String, contentId: Int) -> DiscoverArticleGroupItem?,
    onArticleClick: (articleId: String, typeId: String) -> Unit,
    modifier: Modifier = Modifier
) {

    Box(
        modifier = modifier
            .background(colorResource(id = color.background_base))
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Loading and Empty use Modifier.align, which only exists inside the Box scope, to centre
        // their content. Success hands the whole group list to DiscoverGrid, which fills the Box
        // from the top start.
        when (state) {
            is DiscoverState.Success -> DiscoverGrid(state.discoverGroups, onLoadMoreContent, onArticleClick)
            DiscoverState.Loading -> ProgressIndicator.Circular(Modifier.align(Alignment.Center))
            DiscoverState.Empty -> Text(
                text = stringResource(id = R.string.no_discover_articles),
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * Draws one card with a fixed 142dp image area, an optional NEW tag and a two-line title. altText
 * is shown as text only when there is no thumbnail.
 */
@Composable
internal fun DiscoverArticleCard(
    altText: String,
    title: String,
    onClick: () -> Unit = {},
    thumbnailUrl: String? = null,
    isNew: Boolean = false
) {
    BaseCard(onClick = onClick) {
        Column(
            modifier = Modifier
                .padding(bottom = dimensionResource(id = R.dimen.discover_medium_padding))
                .fillMaxSize()
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(142.dp)
            ) {
                // A null URL and an empty URL both count as having no image, so the alt text is
                // centred in the image area instead.
                if (!thumbnailUrl.isNullOrEmpty()) {
                    RemoteImage(
                        thumbnailUrl,
                        null,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colorResource(id = color.gray_10))
                    )
                }
                else {
                    Text(
                        text = altText,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(4.dp),
                        textAlign = TextAlign.Center
                    )
                }
            }

            // When there is no tag, the Spacer reserves vertical space in its place, so the title
            // does not move up on cards without the tag.
            if (isNew) {
                TagNew()
            } else {
                Spacer(modifier = Modifier.height(24.dp))
            }

            // Setting minLines and maxLines both to 2 gives every title the height of two lines. A
            // one-line title still leaves the second line blank, and a longer title is cut after
            // two lines.
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                fontWeight = AlarmFontWeight.bold,
                maxLines = 2,
                style = AlarmTextStyles.subhead,
                minLines = 2
            )
        }
    }
}

/**
 * The outer Column scrolls as a whole rather than lazily, so every group section is composed at
 * once. Only the articles inside each row are paged.
 */
@Composable
internal fun DiscoverGrid(
    list: ImmutableList<DiscoverArticleGroupItem>,
    onLoadMoreContent: suspend (articleTypeValue: String, contentId: Int) -> DiscoverArticleGroupItem?,
    onArticleClick: (articleId: String, typeId: String) -> Unit
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
    ) {
        for (item in list) {

            // remember is keyed on the group, so each loop position keeps one Pager across
            // recompositions while it holds the same group, and its loaded pages survive. A
            // different group at that position builds a new Pager.
            val pager =
                remember(item) {
                    // The page size follows the group's initial article count. For example, a
                    // group that arrives with 6 articles loads further pages of 6. With
                    // prefetchDistance 1, a new page is requested once an item within one position
                    // of the end of the loaded list is accessed.
                    Pager(
                        config = PagingConfig(
                            pageSize = item.articleList.size,
                            prefetchDistance = 1
                        ),
                        pagingSourceFactory = {
                            DiscoverPagingSource(
                                item,
                                onLoadMoreContent
                            )
                        }
                    )
                }

            // Collecting here ties each row's paging data to this composition. A new Pager from
            // the remember above gives a new flow, and the row starts again from the new group.
            val lazyPagingItems = pager.flow.collectAsLazyPagingItems()

            Column(
                modifier = Modifier
                    .padding(
                        dimensionResource(dimen.standard_card_top_bottom_margin)
                    )
                    .background(colorResource(id = color.background_surface), RoundedCornerShape(3.dp))
            ) {
                // The section header is the group's name in upper case, drawn above its row.
                Text(
                    text = item.sectionName.uppercase(),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    fontWeight = AlarmFontWeight.bold,
                    style = AlarmTextStyles.body2,
                    color = colorResource(id = color.gray_60)
                )

                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 16.dp),
                    contentPadding = PaddingValues(start = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {

                    // One slot is created per loaded item. Reading lazyPagingItems[index] is what
                    // reports to Paging how far the row has scrolled, and that report drives the
                    // prefetch and append loads.
                    items(lazyPagingItems.itemCount){index ->
                        val discoverArticleItem = lazyPagingItems[index]
                        // A null entry produces an empty slot with no card in it.
                        if (discoverArticleItem != null) {
                            val url = discoverArticleItem.thumbnailUrl
                            // When the article has no alt text, a string resource is used instead.
                            // That text only appears when the card also has no thumbnail.
                            val contentDescription = discoverArticleItem.altText
                                ?: stringResource(R.string.no_discover_article_image)

                            DiscoverArticleCard(
                                contentDescription,
                                discoverArticleItem.title,
                                {
                                    // The article's contentType is passed as the typeId argument
                                    // of onArticleClick.
                                    onArticleClick(discoverArticleItem.articleId, discoverArticleItem.contentType)
                                },
                                url,
                                discoverArticleItem.isNewArticle
                            )
                        }
                    }

                    // The loading card is added after the articles only while an append is in
                    // progress. It disappears when that load finishes or fails.
                    if (lazyPagingItems.loadState.append == LoadState.Loading) {
                        item {
                            LoadingCard()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Small NEW badge. The padding before background is the badge's outer offset inside the card, and
 * the padding after it is the inner margin between the text and the cyan rounded fill.
 */
@Composable
private fun TagNew() {
    Text(
        text = stringResource(R.string.discover_new_label).uppercase(),
        modifier = Modifier
            .padding(start = 8.dp, top = 8.dp)
            .background(
                colorResource(id = R.color.adc_accent_cyanblue),
                RoundedCornerShape(4.dp)
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = colorResource(id = android.R.color.white),
        style = TextStyle(fontSize = 9.sp, fontWeight = AlarmFontWeight.bold)
    )
}

/**
 * Placeholder card with the same size and shape as an article card. The app's logo is centred
 * inside the circular spinner.
 */
@Composable
internal fun LoadingCard() {
    BaseCard {
        Box(modifier = Modifier.fillMaxSize()){
            ProgressIndicator.Circular(Modifier.align(Alignment.Center))
            Image(painter = painterResource(id = R.drawable.ic_progress_logo), contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(14.dp))
        }
    }
}

/**
 * The clickable Card overload needs the ExperimentalMaterialApi opt-in. With the default empty
 * onClick, the card still takes clicks but does nothing with them, which is how LoadingCard uses
 * it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BaseCard(onClick: () -> Unit = {}, content: @Composable () -> Unit) {
    // The width and height come from shared dimensions, so every card in a row is the same size.
    // The border width and the elevation both use the standard_card_drop_shadow dimension.
    Card(
        onClick = onClick,
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.discover_card_width))
            .height(dimensionResource(id = R.dimen.discover_card_height)),
        shape = RoundedCornerShape(dimensionResource(dimen.standard_card_corner_radius)),
        backgroundColor = colorResource(id = color.standard_card_background_color),
        border = BorderStroke(
            dimensionResource(dimen.standard_card_drop_shadow),
            colorResource(id = R.color.card_stroke_color)
        ),
        elevation = dimensionResource(dimen.standard_card_drop_shadow),
        content = content
    )
}
