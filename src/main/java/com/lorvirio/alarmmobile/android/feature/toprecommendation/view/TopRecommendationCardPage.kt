/*
 * Fills the body of a recommendation card page with a thumbnail, a title and an optional
 * description taken from a RecommendedItem. Construction and refresh work as in the footer page:
 * the binding is inflated once, init fills it, and refresh(item) replaces the item and fills it
 * again. The thumbnail is requested only when the item has an image URL. The loader shows the
 * progress bar while it loads.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardTopRecommendationPageBinding
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.util.images.ImageLoader
import com.lorvirio.alarmmobile.util.images.ImageUrl

class TopRecommendationCardPage(
    private val context: Context,
    private var topRecCardItem: RecommendedItem
) : CardPagerPage<RecommendedItem>, CardClickListener<Int> {

    private val pageViewBinding: CardTopRecommendationPageBinding =
        CardTopRecommendationPageBinding.inflate(LayoutInflater.from(context))

    override fun getPage(): View {
        return pageViewBinding.root
    }

    override fun refresh() {
        initRecommendedItem()
    }

    override fun refresh(item: RecommendedItem) {
        topRecCardItem = item
        refresh()
    }

    override fun cardClicked(data: Int?) {
        //do nothing
    }

    /**
     * This block comes after pageViewBinding so the binding is initialized before
     * initRecommendedItem reads it.
     */
    init {
        refresh()
    }

    private fun initRecommendedItem() {

        // With an empty URL no load starts, and the image and progress bar keep whatever
        // visibility they already had.
        if (topRecCardItem.imageUrl.isNotEmpty()) {
            ImageUrl.getGenericThumbnailUrl(topRecCardItem.imageUrl, true)
                .downloadDrawableWith(context)
                .loadingViews(pageViewBinding.thumbnailProgressBar)
                .crossFade()
                .error(R.drawable.image_sensor_stub)
                .onComplete(object : ImageLoader.OnCompleteListener<Boolean> {
                    // The result flag is not checked, so the views switch the same way whatever
                    // the outcome was.
                    override fun onComplete(result: Boolean) {
                        pageViewBinding.thumbnailProgressBar.visibility = View.GONE
                        pageViewBinding.cardImage.visibility = View.VISIBLE
                    }
                })
                .into(pageViewBinding.cardImage)
        }

        pageViewBinding.cardTitle.text = topRecCardItem.title
        // An empty description hides the view, but its text is still set, so a later refresh only
        // needs to change visibility.
        pageViewBinding.cardDescription.visibility =
            if (topRecCardItem.description.isNotEmpty()) View.VISIBLE else View.GONE
        pageViewBinding.cardDescription.text = topRecCardItem.description
    }
}
