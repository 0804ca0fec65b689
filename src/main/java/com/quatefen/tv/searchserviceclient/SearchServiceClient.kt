package com.quatefen.tv.searchserviceclient

import io.reactivex.Single

/**
 * Declares search calls for hot terms, autocomplete suggestions and full categorized results.
 */
interface SearchServiceClient {
    fun getHotSearches(): Single<List<String>>
    fun getAutoCompleteRecommendations(searchTerm: String): Single<List<String>>
    fun getSearchResults(searchTerm: String): Single<SearchResult>
}
