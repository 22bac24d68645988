package com.lorvirio.alarmmobile.android.feature.discover.view.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DiscoverArticleItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleItem
import com.lorvirio.alarmmobile.commonui.util.applyTextColor
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.util.images.ImageLoader
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * Delegate adapter responsible for managing the display of customer Discover article content.
 */
internal class DiscoverArticleAdapterDelegate (
    private val callback: ((articleId: String, contentType:String) -> Unit)
     ) : AdapterDelegate<DiscoverArticleItem, DiscoverArticleAdapterDelegate.DiscoverArticleViewHolder>(
        DiscoverArticleItem::class.java){

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DiscoverArticleViewHolder(DiscoverArticleItemLayoutBinding.inflate(
              LayoutInflater.from(parent.context),
              parent,
              false)
        )
    }

    override fun bindViewHolder(
        model: DiscoverArticleItem,
        viewHolder: DiscoverArticleViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: DiscoverArticleItem,
        newItem: DiscoverArticleItem
    ): Boolean {
        // Articles are matched by articleId, so a changed title or thumbnail rebinds the same row
        // instead of replacing it.
        return oldItem.articleId == newItem.articleId
    }

    override fun areContentsTheSame(
        oldItem: DiscoverArticleItem,
        newItem: DiscoverArticleItem
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Reference to the current item view being displayed with the Discover Dashboard.
     */
    inner class DiscoverArticleViewHolder(private val articleItemBinding: DiscoverArticleItemLayoutBinding)
        :RecyclerView.ViewHolder(articleItemBinding.root){

        private val defaultPlaceholderTextColors = articleItemBinding.articleImagePlaceholderText.textColors

        /**
         * Attempt to perform data binding if content is not null. Once binding is complete, display the content
         * within the Discover Dashboard.
         *
         * @param article the Discover content to display within the Dashboard.
         */
        fun bind(article:DiscoverArticleItem){
            with(articleItemBinding){
                // A null or empty thumbnail URL falls back to the no-image placeholder.
                article.thumbnailUrl?.takeIf { it.isNotEmpty() }?.let {
                    // Hidden explicitly because a recycled holder may still show placeholder text
                    // from an earlier article.
                    articleImagePlaceholderText.visibility = View.GONE

                    val imageUrl = ImageUrl.getGenericThumbnailUrl(it,true)
                    imageUrl.downloadDrawableWith(itemView.context)
                        .placeholder(R.drawable.image_sensor_stub)
                        .into(articleImage)

                } ?: article.run{ setNoImagePlaceholder(this) }

                articleTitle.text = article.title
                // INVISIBLE rather than GONE keeps the tag's space reserved, so the layout does
                // not shift between new and old articles.
                newTag.visibility = if(article.newDesignation) View.VISIBLE else View.INVISIBLE

                discoverArticle.setTalkBackActionDescription(itemView.resources.getString(R.string.accessibility_discover_action_description))
                // The listener is replaced on every bind, so the click reports the article
                // currently bound, not one from an earlier use of this recycled holder.
                discoverArticle.setOnClickListener { callback(article.articleId, article.contentType) }
            }
        }

        /**
         * According to [article] content type, update image placeholder area to display either general
         * no image text or upsell specific text pulled from related property of [article] and text on the image.
         *
         * @param article contains the content to display within the view.
         */
        private fun setNoImagePlaceholder(article:DiscoverArticleItem){
            with(articleItemBinding){
                // Cancels a load still pending for an earlier article, so it cannot land here later.
                ImageLoader.clear(itemView.context, articleImage)
                // Exact, case-sensitive match. Any other content type gets the generic no-image
                // text.
                if(article.contentType == "Upsell"){
                    // A black background with white alt text shows upsell content that has no
                    // thumbnail.
                    articleImage.setImageResource(R.color.black)
                    articleImagePlaceholderText.text = article.altText
                    articleImagePlaceholderText.applyTextColor(R.color.white)
                    articleImagePlaceholderText.visibility = View.VISIBLE
                } else {
                    articleImage.setImageDrawable(null)
                    articleImagePlaceholderText.text = itemView.context.getText(R.string.no_discover_article_image)
                    articleImagePlaceholderText.setTextColor(defaultPlaceholderTextColors)
                    articleImagePlaceholderText.visibility = View.VISIBLE
                }
            }
        }
    }
}
