/*
 * Retrofit declaration of the guide call: a GET whose from, to and triggeredBy arguments become
 * query parameters, answering with a programme list.
 */
package com.quatefen.tv.epglistv3client

import io.reactivex.Single
import org.threeten.bp.OffsetDateTime
import retrofit2.http.GET
import retrofit2.http.Query

interface EpgListRequests {

	@GET("epgservice/v3/epg")
	fun getAllProgramsFromTo(
		@Query("from") from: OffsetDateTime,
		@Query("to") to: OffsetDateTime,
		@Query("triggeredBy") triggeredBy: String
	): Single<List<NewProgram>>

}
