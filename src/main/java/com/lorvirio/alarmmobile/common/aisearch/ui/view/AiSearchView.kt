/*
 * Lists the calls a host view must support to drive AI search: button setup, listening, results,
 * blocking underlying touches, bubble placement, summaries and disclaimers.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

interface AiSearchView {
    fun initAiSearchButton(aiSearchPanelBubbleHeight: Float)
    fun startListening()
    fun stopListening()
    fun clearSearchResults()
    fun disableUnderlyingInteraction()
    fun enableUnderlyingInteraction()
    fun updateAiSearchBubblePosition(positionX: Float)
    fun animateAiSearchBubblePosition(positionX: Float)
    fun showStandaloneAiSearchSummary(aiSummary: String)
    fun showAiDisclaimer()
    fun autoPerformSearch(query: String)
}
