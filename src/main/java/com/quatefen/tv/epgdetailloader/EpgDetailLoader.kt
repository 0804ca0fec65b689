/*
 * Builds the EPG detail screen state for one broadcast from two sources: a basic program from the
 * local EpgCache and the full V5 detail response from the network. Each source becomes a loading
 * event, each event is mapped to a Data or Error result, and scan folds the results so basic
 * fields fill gaps until full data arrives. The sources may finish in either order; once full data
 * or a server error has been folded in, a later basic result is ignored. A network failure ends
 * the stream with an error, while a cache failure is dropped and emits nothing.
 */
package com.quatefen.tv.epgdetailloader

import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.appcore.programdetailactions.unpackActionEnumV5
import com.quatefen.tv.appcore.programdetailactions.unpackUserCanWatchAsV5
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Client
import com.quatefen.tv.epgdetailloader.epgdetailv5.EpgDetailV5Response
import com.quatefen.tv.model.EpgCache
import com.quatefen.tv.networkresult.NetworkResult
import io.reactivex.Flowable
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor

/**
 * Keeps no state of its own; each call builds an independent stream over the shared cache and
 * client.
 */
class EpgDetailLoader(
    private val epgCache: EpgCache,
    private val epgDetailV5Client: EpgDetailV5Client
) {

    /**
     * merge subscribes to both sources together, so the network request does not wait for the
     * cache lookup. Mapping a full response also stores each recommended item that has a program
     * into the cache as a basic Program; items without a program are skipped, and the
     * recommendations list passes through unchanged. distinctUntilChanged drops a result equal to
     * the one before it, such as when scan keeps oldData for a late basic event.
     */
    fun loadBasicAndThenFullProgram(broadcastId: BroadcastId): Flowable<EpgDetailScreenDataResult> =
        Flowable.merge<EpgDetailLoadingEvent>(
            epgCache.getBasicProgramWithBroadcastId(broadcastId)
                .toFlowable()
                .onErrorResumeNext(Flowable.empty())
                .map(::BasicProgramLoaded),
            epgDetailV5Client
                .loadEpgDetailData(broadcastId)
                .toFlowable()
                .flatMap { result ->
                    when (result) {
                        is NetworkResult.Success -> Flowable.just(
                            FullProgramLoaded(
                                response = result.body
                            )
                        )
                        is NetworkResult.ServerError -> Flowable.just(
                            FullProgramLoadingError(
                                errorBody = result.body,
                                code = result.code
                            )
                        )
                        is NetworkResult.NetworkError -> Flowable.error(result.error)
                    }
                }
        )
            .map { event: EpgDetailLoadingEvent ->
                when (event) {
                    is BasicProgramLoaded -> EpgDetailScreenDataResult.Data(
                        epgDetailRequestFinished = false,
                        id = event.program.broadcastId,
                        title = event.program.programTitle,
                        imageUrl = event.program.pictureFullPath,
                        start = event.program.beginDate,
                        end = event.program.endDate
                    )
                    is FullProgramLoaded -> EpgDetailScreenDataResult.Data(
                        epgDetailRequestFinished = true,
                        id = event.response.id,
                        title = event.response.title,
                        subtitle = event.response.subTitle,
                        description = event.response.description,
                        directors = event.response.contributors
                            ?.filter {
                                // Directors are contributors whose role is exactly "Regisseur",
                                // compared case-sensitively; a null contributors list leaves
                                // directors null rather than empty.
                                it.role == "Regisseur"
                            }
                            ?.map {
                                it.name
                            },
                        actors = event.response.contributors
                            ?.filter {
                                // Actors are all other contributors, so directors and actors
                                // together split the whole contributors list.
                                it.role != "Regisseur"
                            }
                            ?.map {
                                it.name
                            },
                        imageUrl = event.response.imageUrl,
                        start = event.response.start,
                        end = event.response.end,
                        availableUntil = event.response.availableUntil,
                        channelId = event.response.channel.id,
                        channelName = event.response.channel.name,
                        channelLogoUrl = event.response.channel.logo.widescreen,
                        actionDescription = unpackActionEnumV5(event.response),
                        userCanWatchAs = unpackUserCanWatchAsV5(event.response),
                        notificationRequested = event.response.notification,
                        watchedUntil = event.response.watchedUntil,
                        information = event.response.informations,
                        recommendations = event.response.recommendations?.also { list ->
                            list.forEach { item ->
                                item.items.flatMap { item: EpgDetailV5Response.ProgramItem ->
                                    item.program?.let { listOf(it) } ?: listOf()
                                }
                                    .forEach { program ->
                                        epgCache.storeBasicProgramInMemCache(
                                            Program(
                                                beginDate = program.start,
                                                broadcastId = program.id,
                                                channelId = program.channel.id,
                                                endDate = program.end,
                                                pictureFullPath = program.imageUrl,
                                                programTitle = program.title,
                                                subTitle = program.subTitle
                                            )
                                        )
                                    }
                            }
                        },
                        contributors = event.response.contributors?.filter {
                            // This list is filtered separately from directors and actors: it drops
                            // only the roles "Director", "Producer" and the empty role, so a
                            // "Regisseur" entry still appears here.
                            it.role != "Director" && it.role != "Producer" && it.role != ""
                        },
                        series = event.response.series,
                        restrictions = event.response.restrictions
                    )
                    is FullProgramLoadingError -> EpgDetailScreenDataResult.Error(
                        epgDetailRequestFinished = true,
                        errorBody = event.errorBody,
                        code = event.code
                    )
                }
            }
            .scan { oldData: EpgDetailScreenDataResult, newData: EpgDetailScreenDataResult ->
                when {
                    // full detail data already arrived before the basic data
                    oldData is EpgDetailScreenDataResult.Data
                            && oldData.epgDetailRequestFinished == true -> oldData
                    // a server error already arrived before the basic data
                    oldData is EpgDetailScreenDataResult.Error -> oldData
                    // merge: every non-null property of newData overrides the one of oldData
                    oldData is EpgDetailScreenDataResult.Data
                            && newData is EpgDetailScreenDataResult.Data -> {
                        // For each primary-constructor parameter, a non-null value from newData
                        // wins, otherwise oldData's value is kept, so a field never returns to
                        // null once set. Example: basic data with title "A", then full data with
                        // no title and description "B", gives title "A" and description "B". A
                        // later Error replaces oldData, and an earlier Error is kept.
                        val old = EpgDetailScreenDataResult.Data::class
                        // Properties are keyed by name so each constructor parameter can be
                        // matched to the getter with the same name.
                        val members: Map<String, KProperty1<EpgDetailScreenDataResult.Data, *>> =
                            old.declaredMemberProperties
                                .associateBy {
                                    it.name
                                }
                        // The !! here and below assume Data has a primary constructor whose every
                        // parameter is also a declared property; otherwise scan throws and the
                        // stream ends with that exception.
                        val constructor = old.primaryConstructor!!
                        // Every parameter is given a value, so constructor defaults are never
                        // used, and null is passed where both results lack a value.
                        constructor.callBy(
                            constructor.parameters
                                .associateWith { parameter ->
                                    val member: KProperty1<EpgDetailScreenDataResult.Data, *> =
                                        members[parameter.name]!!
                                    // Only null falls back to oldData, so a false or empty value
                                    // from newData still wins; this is how
                                    // epgDetailRequestFinished changes from false to true when
                                    // full data is merged.
                                    member.get(newData)
                                        ?: member.get(oldData)

                                }
                        )
                    }
                    else -> newData
                }
            }
            .distinctUntilChanged()

    /**
     * Same stream with server errors turned into a Throwable carrying code and body, so
     * subscribers get onError instead of an Error value; a NetworkError already fails the stream
     * with its own throwable.
     */
    fun loadBasicAndThenFullProgramWithError(broadcastId: BroadcastId): Flowable<EpgDetailScreenDataResult.Data> =
        loadBasicAndThenFullProgram(broadcastId).flatMap { result ->
            when(result) {
                is EpgDetailScreenDataResult.Data -> Flowable.just(result)
                is EpgDetailScreenDataResult.Error -> Flowable.error(Throwable("status code: ${result.code} error body: ${result.errorBody}"))
            }
        }
}
