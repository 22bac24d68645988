package com.lorvirio.alarmmobile.android.feature.discover.presenter

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleItem

/**
 * section.articleList must hold at least one article, or construction throws because last() is
 * called on it.
 */
class DiscoverPagingSource(
    private val section: DiscoverArticleGroupItem,
    private val onLoadMoreContent: suspend (lastArticleId: String, page: Int) -> DiscoverArticleGroupItem?,
) : PagingSource<Int, DiscoverArticleItem>() {

    // Updated each time a further page is loaded.
    private var lastArticleId: String = section.articleList.last().articleId
    /**
     * State is kept per instance, so a reload of page 1 sees whatever value later loads left here.
     */
    private var hasMoreContent: Boolean = section.hasMoreContent

    override fun getRefreshKey(state: PagingState<Int, DiscoverArticleItem>): Int? {
        // We need to get the previous key (or next key if previous is null) of the page
        // that was closest to the most recently accessed index.
        // Anchor position is the most recently accessed index
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own key: prevKey 2 gives 3, or nextKey 4 gives 3.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    /**
     * Page 1 is served from the section with no network call. Later pages call onLoadMoreContent,
     * and any load after a failed or final page ends paging.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DiscoverArticleItem> {
        // Key of the page to load; the first load has no key and starts at page 1
        val nextPage = params.key ?: 1

        // Check if we're loading the first page, or a subsequent page.
        val resultList = if (nextPage == 1) {
            // The first page is the content the section already holds, so no network call is needed.
            section.articleList
        } else {
            // This is a subsequent call, so we need to hit the API
            val groupItem =
                onLoadMoreContent(lastArticleId, section.sectionId)
            // If we got a response, we should update some data
            if (groupItem != null) {
                // The last article ID and the hasMoreContent should get updated every time this
                // gets invoked by the user scrolling to the end of the page
                lastArticleId = groupItem.articleList.last().articleId
                // A returned group must hold at least one article, since last() is called on its
                // list.
                hasMoreContent = groupItem.hasMoreContent
            }
            else
            {
                // A null result stops paging, so no further load is attempted.
                hasMoreContent = false
            }
            // Return the list as long as it's not null
            groupItem?.articleList ?: emptyList()
        }
        // For example, page 2 with more content gives prevKey 1 and nextKey 3.
        return LoadResult.Page(
            data = resultList,
            prevKey = if (nextPage == 1) null else nextPage - 1,
            // if result list is empty / errored, or the API just returned no more content, then null aka no more pages. otherwise next page.
            nextKey = if (resultList.isEmpty() || !hasMoreContent) null else nextPage + 1,
        )
    }
}
