/*
 * Contract for fetching one date's programme listings as one asynchronous result.
 */
package com.quatefen.tv.epglistv3client

import io.reactivex.Single
import org.threeten.bp.LocalDate

interface EpgListClient {

	fun getAllProgramsFor(localDate: LocalDate, triggeredBy: String): Single<List<NewProgram>>

}
