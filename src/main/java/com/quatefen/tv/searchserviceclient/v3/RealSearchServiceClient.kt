/*
 * Implements SearchServiceClient by delegating to the Retrofit-generated SearchServiceRequests:
 * autocomplete passes through unchanged, search results are converted to SearchResult, and hot
 * searches reuse one Single.
 */
package com.quatefen.tv.searchserviceclient.v3

import com.quatefen.tv.searchserviceclient.SearchResult
import com.quatefen.tv.searchserviceclient.SearchServiceClient
import io.reactivex.Single

internal class RealSearchServiceClient(private val searchServiceRequests: SearchServiceRequests) :
    SearchServiceClient {
    override fun getAutoCompleteRecommendations(searchTerm: String): Single<List<String>> =
        searchServiceRequests.getAutoCompleteRecommendations(searchTerm)

    override fun getHotSearches(): Single<List<String>> = hotSearches

    /**
     * Created once during construction, so every getHotSearches call returns this same Single
     * instance.
     */
    private val hotSearches = searchServiceRequests.getHotSearches()

    override fun getSearchResults(searchTerm: String): Single<SearchResult> =
        searchServiceRequests.getSearchResults(searchTerm)
            .map { mapSearchResponseToSearchResult(it) }
}
