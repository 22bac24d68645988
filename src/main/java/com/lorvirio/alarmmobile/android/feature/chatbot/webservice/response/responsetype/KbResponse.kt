package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.RelatedArticle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Customed response class which is the parsed KB json response main body
 * @param  summaryContent              The summary content
 * @param  parentArticle               The parent article (at most one) that is related with the current KB first turn article
 * @param  relatedArticles             List of related articles with the current KB first turn article
 * @param  navLink                     The navigation link
 * @param  articleGuid                 The id of the current KB first turn article of the summary
 * @param  interactionId               Communication related id
 * @param  errorResponse               Communication related error response class
 */
@JsonClass(generateAdapter = true)
data class KbResponse(
        val summaryContent: String = "",
        @Json(name = "parentArticleLink")
        val parentArticle: RelatedArticle? = null,
        val navLink: String = "",
        val articleGuid: String = "",
        val interactionId: String = "",
        val relatedArticles: List<RelatedArticle> = emptyList(),
        val errorResponse: ErrorResponse = ErrorResponse()
) {
    /**
     * The parent article comes first when present, then the related articles in order. The list is
     * empty when both are absent.
     */
    val allArticles: List<RelatedArticle>

    /**
     * This is built once at construction and is not a constructor parameter, so the adapter
     * neither reads nor writes it. copy() builds it again from the new values.
     */
    init {
        allArticles = arrayListOf<RelatedArticle>().apply{
            parentArticle?.run{add(parentArticle)}
            addAll(relatedArticles)
        }
    }
}
