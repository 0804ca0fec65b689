/*
 * Placeholder client whose fetch throws NotImplementedError; it is open so subclasses can override
 * it.
 */
package com.quatefen.tv.epglistv3client

import io.reactivex.Single
import org.threeten.bp.LocalDate

open class TodoEpgListClient : EpgListClient {

	override fun getAllProgramsFor(localDate: LocalDate, triggeredBy: String): Single<List<NewProgram>> {
		TODO("Not yet implemented")
	}

}
