/*
 * Turns a calendar date into a time window using the offset from an injected provider, then passes
 * the window to the request interface and returns its Single unchanged.
 */
package com.quatefen.tv.epglistv3client

import io.reactivex.Single
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset

class RealEpgListClient(
	private val epgListRequests: EpgListRequests,
	private val zoneOffsetProvider: () -> ZoneOffset
) : EpgListClient {

	override fun getAllProgramsFor(localDate: LocalDate, triggeredBy: String): Single<List<NewProgram>> {
		// The provider is invoked once per bound, so each end takes whatever offset it returns at
		// that moment; the window runs from 00:00 to 23:59 of the date.
		val from = OffsetDateTime.of(localDate, LocalTime.of(0, 0), zoneOffsetProvider.invoke())
		val to = OffsetDateTime.of(localDate, LocalTime.of(23, 59), zoneOffsetProvider.invoke())

		return epgListRequests.getAllProgramsFromTo(from, to, triggeredBy)
	}

}
