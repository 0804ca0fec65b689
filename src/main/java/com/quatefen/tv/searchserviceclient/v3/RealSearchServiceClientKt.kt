/*
 * Converts the v3 wire model into the public SearchResult model: categories map one to one in
 * their original order, each item becomes a Channel, Program or Series depending on which of its
 * three fields is set, and a program's embedded channel goes through the same channel mapping.
 */
@file:JvmName("RealSearchServiceClientKt")

package com.quatefen.tv.searchserviceclient.v3

import com.quatefen.tv.searchserviceclient.SearchResult

internal fun mapSearchResponseToSearchResult(response: List<SearchResponse.Category>): SearchResult =
    SearchResult(response.map { category -> mapCategory(category) })

/**
 * Only title and items are carried over; the category's type field is dropped.
 */
internal fun mapCategory(category: SearchResponse.Category) =
    SearchResult.Category(
        category.title,
        category.items.map { mapItem(it) },
    )

/**
 * Chosen by testing all three fields together, so an item with only series set, e.g. Item(null,
 * null, s), takes the third branch and becomes SearchResult.Item.Series.
 */
internal fun mapItem(item: SearchResponse.Item): SearchResult.Item =
    when {
        item.channel != null && item.program == null && item.series == null -> {
            mapChannel(item.channel)
        }
        item.channel == null && item.program != null && item.series == null -> {
            mapProgram(item.program)
        }
        item.channel == null && item.program == null && item.series != null -> {
            mapSeries(item.series)
        }
        else -> {
            TODO("Only one of `channel`. `program`, and `series` must be non-null")
        }
    }

internal fun mapChannel(channel: SearchResponse.Item.Channel) =
    with(channel) {
        SearchResult.Item.Channel(id, name, included, logo)
    }

internal fun mapProgram(program: SearchResponse.Item.Program) =
    with(program) {
        SearchResult.Item.Program(
            id, start, end,
            channel = mapChannel(channel),
            title, subTitle, imageUrl,
            watchedUntil
        )
    }

internal fun mapSeries(series: SearchResponse.Item.Series) =
    with(series) {
        SearchResult.Item.Series(id, title, numberOfEpisodes, imageUrl)
    }
