/*
 * Shows an onboarding tour as a horizontal pager of pages with an indicator bar under it.
 * TourScreen sizes the pager from the title list plus an optional final page. Each page index is
 * routed either to TourPage, which shows a title, subtitle and framed image, or to TourEndPage,
 * which offers the find-dealer and return-to-login actions. ImageDropShadow builds the image's
 * soft frame from stacked translucent backgrounds, and both page kinds group their text so a
 * screen reader announces it as one element.
 */
package com.lorvirio.alarmmobile.android.feature.tour

import androidx.annotation.DrawableRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.component.PageIndicator
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

import kotlinx.collections.immutable.ImmutableList

/**
 * Pager entry point. The page count comes from titleResources alone, so subtitleResources and
 * drawableResources must each hold at least as many entries; a shorter list throws when that page
 * is composed. With no titles and no end page, the pager has zero pages.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TourScreen(
    titleResources: ImmutableList<String>,
    subtitleResources: ImmutableList<String>,
    @DrawableRes
    drawableResources: ImmutableList<Int>,
    hasEndPage: Boolean,
    findDealerAction: () -> Unit,
    returnToLoginAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // For example, 3 titles with hasEndPage true gives 4 pages, indexed 0 to 3; with hasEndPage
    // false it gives 3. The lambda is read by the pager state, so the count follows the current
    // list size and flag.
    val pagerState = rememberPagerState(pageCount = { titleResources.size + if (hasEndPage) 1 else 0 })
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(colorResource(CommonUiR.color.background_surface))
                .safeDrawingPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) lets the pager take all height left after the indicator, keeping the
        // indicator pinned at the bottom.
        HorizontalPager(
            pagerState,
            Modifier.weight(1f).padding(horizontal = 20.dp, vertical = 8.dp),
        ) { currentPage ->
            if (currentPage == pagerState.pageCount - 1 && hasEndPage) {
                // Only the last index is the end page, and only when hasEndPage is set; with 3
                // titles that is page 3, which is never used to index the lists.
                TourEndPage(findDealerAction, returnToLoginAction)
            } else {
                // Any other index is below titleResources.size, so it is valid for the title list.
                TourPage(
                    titleResources[currentPage],
                    subtitleResources[currentPage],
                    drawableResources[currentPage],
                )
            }
        }
        // Reads currentPage and pageCount from the same state the pager uses, so the highlighted
        // dot follows swipes and counts the end page too.
        PageIndicator(
            page = pagerState.currentPage,
            pageCount = pagerState.pageCount,
            false,
            modifier =
                Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 10.dp),
            selectedColor = colorResource(R.color.tutorial_indicator_selected),
            unselectedColor = colorResource(R.color.tutorial_indicator_not_selected),
        )
    }
}

/**
 * Draws the image inside a frame made by alternating background and padding modifiers. Each
 * background paints the area left after the previous padding, so the seven 1dp paddings form seven
 * nested rings around the image. Their alpha rises from 0x01 on the outermost to 0x20 on the
 * innermost, and their corner radius shrinks from 8dp to 3dp, so the edge darkens toward the
 * image. The branding primary colour is painted last, directly behind the image.
 */
@Composable
fun ImageDropShadow(
    @DrawableRes drawableRes: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Colours are ARGB, so the leading byte is the alpha of each ring.
        val shadow1 = Color(0x01000000)
        val shadow2 = Color(0x04000000)
        val shadow3 = Color(0x05000000)
        val shadow4 = Color(0x06000000)
        val shadow5 = Color(0x07000000)
        val shadow6 = Color(0x10000000)
        val shadow7 = Color(0x20000000)
        val shadow8 = Color(0x000099CC)
        Image(
            painter = painterResource(drawableRes),
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .background(shadow1, RoundedCornerShape(8.dp))
                    .padding(1.dp)
                    .background(shadow2, RoundedCornerShape(7.dp))
                    .padding(1.dp)
                    .background(shadow3, RoundedCornerShape(6.dp))
                    .padding(1.dp)
                    .background(shadow4, RoundedCornerShape(5.dp))
                    .padding(1.dp)
                    .background(shadow5, RoundedCornerShape(4.dp))
                    .padding(1.dp)
                    .background(shadow6, RoundedCornerShape(3.dp))
                    .padding(1.dp)
                    .background(shadow7, RoundedCornerShape(3.dp))
                    .padding(1.dp)
                    .background(shadow8, RoundedCornerShape(3.dp))
                    .background(AlarmTheme.brandingColor.primary),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Last tour page, with a grouped title and subtitle, a branded find-dealer button, and a text
 * button that calls returnToLoginAction.
 */
@Composable
fun TourEndPage(
    findDealerAction: () -> Unit,
    returnToLoginAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
        modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(50.dp))
        // mergeDescendants makes the title and subtitle one accessibility node, read together.
        Column(
            modifier =
            Modifier.semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.tour_get_started_title),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.tour_heading),
            )

            Text(
                text = stringResource(id = R.string.tour_get_started_subtitle),
                modifier = Modifier.padding(horizontal = 20.dp).align(Alignment.CenterHorizontally),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = colorResource(R.color.tour_heading),
            )
        }
        Spacer(modifier = Modifier.height(40.dp))
        // wrapContent = true keeps the button at its content width instead of spanning the
        // column.
        Button.Branded(
            stringResource(id = R.string.tour_get_started_find),
            findDealerAction,
            height = Button.Height.Compact,
            wrapContent = true,
        )
        Spacer(modifier = Modifier.height(30.dp))
        // TextButton is centred explicitly, while the branded button above uses the column's Start
        // alignment.
        TextButton(
            onClick = returnToLoginAction,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) {
            Text(
                stringResource(id = R.string.tour_get_started_return_to_login),
            )
        }
    }
}

/**
 * Regular tour page: centred text above an image that fills the remaining height.
 */
@Composable
fun TourPage(
    title: String,
    subTitle: String,
    @DrawableRes drawableRes: Int,
    modifier: Modifier = Modifier,
) {
    // One formatted string, built from title and subTitle, that replaces the visible text for
    // accessibility services.
    val accessibilityText = stringResource(R.string.accessibility_app_tour, title, subTitle)
    Column(
        modifier =
            modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // clearAndSetSemantics drops the two Text children's own semantics, so a screen reader
        // announces only accessibilityText, once, for the whole block.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        contentDescription = accessibilityText
                    },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(R.color.tour_heading),
            )

            Text(
                text = subTitle,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                fontSize = 16.sp,
                color = colorResource(R.color.tour_heading),
            )
        }
        // weight(1f) gives the image whatever height the text leaves, and ContentScale.Fit inside
        // ImageDropShadow keeps its aspect ratio within that space.
        ImageDropShadow(
            drawableRes,
            Modifier.weight(1f).align(Alignment.CenterHorizontally),
        )
    }
}
