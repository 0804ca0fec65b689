/*
 * Persists EPG programs and per-day download records in a Room database and reads them back as API
 * Program models, with each public operation wrapped in an Rx type subscribed on the io scheduler.
 * Saving a day goes through storeProgramsFor, which inserts the converted program rows and, only
 * after that succeeds, records the date with its download time; deleteProgramsFor removes both
 * again for one date. Begin and end times are kept as storage timestamps via Utils, converted by
 * programToEntity on the way in and by entityToProgram on the way out. Dates are kept as ISO
 * strings from LocalDate.toString, which storedDays parses back into a map.
 */
package com.quatefen.tv.persistence.room

import android.net.Uri

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.mobiletvapi.models.response.Program
import com.quatefen.tv.core.model.BroadcastId
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.epglistv3client.NewProgram
import com.quatefen.tv.model.CurrentProgramInfo
import com.quatefen.tv.model.EpgOfflineStorage
import com.quatefen.tv.persistence.Utils
import com.quatefen.tv.persistence.room.entity.ProgramEntity
import com.quatefen.tv.persistence.room.entity.StoredDayEntity

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime

import timber.log.Timber

@PerApplication
class RoomEpgOfflineStorage @Inject constructor(
    private val database: Database
) : EpgOfflineStorage {

    /**
     * Any error from clearAllTables is swallowed by onErrorComplete, so callers see completion
     * either way.
     */
    override fun resetStorage(): Completable =
        Completable.fromAction {
            database.clearAllTables()
        }.onErrorComplete()
        .subscribeOn(Schedulers.io())

    private fun storePrograms(programs: List<NewProgram>): Single<Boolean> =
        Single.fromCallable<Boolean> {
            if (LOG_ROOM) {
                Timber.d("storePrograms: ${programs.size} Programs (on ${Thread.currentThread()})")
            }

            // The returned row list is only logged; the Single yields true unless the insert
            // throws.
            val rows = database.getProgramDao().insertPrograms(
                programs.map { programToEntity(it) }
            )

            Timber.d("number of inserted rows: ${rows.size} vs. list size: ${programs.size}")
            true
        }.subscribeOn(Schedulers.io())

    override fun storeProgramsFor(localDate: LocalDate, now: LocalDateTime, programs: List<NewProgram>): Single<Boolean> {
        // doOnSuccess runs only after the program insert has succeeded, so a day is recorded as
        // stored only when its programs were written.
        return storePrograms(programs).doOnSuccess {
            val dateString = localDate.toString()
            val downloadedAtDateTimeString = now.toString()
            if (LOG_ROOM) {
                Timber.d("storing day as: $dateString")
            }
            database.getStoredDayDao().insertStoredDay(
                StoredDayEntity(
                    dateString,
                    downloadedAtDateTimeString
                )
            )
        }
    }

    internal fun programToEntity(program: NewProgram): ProgramEntity {
        val beginTimestamp = Utils.offsetDateTimeToStorageTimestamp(program.start)
        val endTimestamp = Utils.offsetDateTimeToStorageTimestamp(program.end)
        // The date column is the local date of the start in the start's own offset. A program
        // starting at 23:30 is filed under that day even if it ends after midnight, and
        // deleteProgramsFor matches on this string.
        val dateAsString = program.start.toLocalDate().toString()
        return ProgramEntity(
            program.id.value, program.title, program.subTitle, program.channelId.value,
            program.imageUrl.toString(), dateAsString, beginTimestamp, endTimestamp
        )
    }

    override fun getProgramForBroadcastId(broadcastId: BroadcastId): Maybe<Program> {
        return Maybe.fromCallable<Program> {
            // When the DAO returns null, fromCallable completes the Maybe empty instead of
            // emitting.
            database.getProgramDao().getProgramForBroadcastId(broadcastId.value)?.let { entityToProgram(it) }
        }.subscribeOn(Schedulers.io())
    }
    

    override fun getSortedEpgForChannel(channelId: ChannelId): Single<List<Program>> {
        return Single.fromCallable {
            val programs = database.getProgramDao().getSortedProgramsForChannel(channelId.value)
            // Null entries from the DAO list are dropped rather than converted.
            programs.mapNotNull { it?.let { entityToProgram(it) } }
                .also {
                    if (LOG_ROOM) {
                        Timber.d("getSortedEpgForChannel done: ${it.size} Programs loaded")
                    }
                }
        }.subscribeOn(Schedulers.io())
    }


    override fun getSortedEpgForChannel(channelId: ChannelId, localDate: LocalDate): Single<List<Program>> {
        return Single.fromCallable {
            // This overload selects by the storage timestamps bounding the local day, unlike
            // deleteProgramsFor, which selects by the stored date string.
            val startingPointOfDayDateStamp = Utils.storageTimestampAtStartOfLocalDay(localDate)
            val endingPointOfDayDateStamp = Utils.storageTimestampAtEndOfLocalDay(localDate)
            val programs = database.getProgramDao().getSortedProgramsForChannel(
                channelId.value, startingPointOfDayDateStamp, endingPointOfDayDateStamp
            )
            programs.mapNotNull { it?.let { entityToProgram(it) } }
                .also {
                    if (LOG_ROOM) {
                        Timber.d("getSortedEpgForChannel done: ${it.size} programs loaded")
                    }
                }
        }.subscribeOn(Schedulers.io())
    }

    override fun getCurrentProgramForChannel(channelId: ChannelId, now: OffsetDateTime): Single<CurrentProgramInfo> =
        Single.fromCallable {
            val nowDateStamp = Utils.offsetDateTimeToStorageTimestamp(now)
            val dbResult = database.getProgramDao().getCurrentProgramForChannel(channelId.value, nowDateStamp)

            // No matching row gives nowShowingNothing rather than an empty or failed Single.
            dbResult?.let {
                CurrentProgramInfo.nowShowing(entityToProgram(it))
            } ?: CurrentProgramInfo.nowShowingNothing()
        }.subscribeOn(Schedulers.io())

    /**
     * Reverses programToEntity: timestamps go back through storageTimestampToOffsetUtc and the
     * picture string is parsed back into a Uri.
     */
    internal fun entityToProgram(entity: ProgramEntity): Program =
        Program(
            Utils.storageTimestampToOffsetUtc(entity.beginDate),
            BroadcastId(entity.broadcastId),
            ChannelId(entity.channelId),
            Utils.storageTimestampToOffsetUtc(entity.endDate),
            Uri.parse(entity.pictureFullPath),
            entity.programTitle,
            entity.subTitle
        )

    override fun deleteProgramsFor(localDate: LocalDate): Single<Boolean> {
        return Single.fromCallable {
            if (LOG_ROOM) {
                Timber.d("deleteProgramsFor: $localDate")
            }

            // Nulls are filtered out before the delete so only real rows are passed to the DAO.
            val programs = database.getProgramDao().getProgramsForDate(localDate.toString()).filterNotNull()
            val rows = database.getProgramDao().deletePrograms(programs)

            Timber.d("number of deleted rows: ${rows} vs. list size: ${programs.size}")

            // The stored-day records for the same date are removed as well, so storedDays no
            // longer reports that date as downloaded.
            val days = database.getStoredDayDao().getStoredDaysForDate(localDate.toString()).filterNotNull()
            database.getStoredDayDao().deleteStoredDays(days)
            true
        }.subscribeOn(Schedulers.io())
    }

    override val storedDays: Single<Map<LocalDate, LocalDateTime>>
        get() = Single.fromCallable {
            val storedDays = HashMap<LocalDate, LocalDateTime>()
            // The map is keyed by LocalDate, so if several records share a date, the last one read
            // wins.
            database.getStoredDayDao().getAll().filterNotNull().forEach {
                val date = LocalDate.parse(it.localDate)
                val downloaded = LocalDateTime.parse(it.lastDownloadedAt)
                if (LOG_ROOM) {
                    Timber.d("Read stored day: $date (last downloaded at: $downloaded")
                }
                storedDays[date] = downloaded
            }
            storedDays as Map<LocalDate, LocalDateTime>
        }.subscribeOn(Schedulers.io())

    companion object {
        // Being a constant true, every LOG_ROOM-guarded debug log runs; the row-count logs in
        // storePrograms and deleteProgramsFor are not guarded at all.
        private const val LOG_ROOM = true
    }

}
