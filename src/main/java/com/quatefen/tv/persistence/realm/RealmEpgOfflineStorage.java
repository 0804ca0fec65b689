/*
 * Keeps an offline copy of EPG programs in Realm and reads it back as plain Program objects and
 * persistent collections. storeProgramsFor upserts a batch of programs keyed by broadcast id and
 * then records the day with its download time; deleteProgramsFor and resetStorage remove that data
 * again. Every operation takes its own Realm from the provider, copies any results out of managed
 * objects and closes the Realm before emitting, so no Realm-managed object leaves this class. The
 * reads and the program write are wrapped in defer, so they run on subscription and on the
 * subscriber's thread; deleteProgramsFor instead does its work at call time.
 */
package com.quatefen.tv.persistence.realm;

import android.net.Uri;

import com.quatefen.mobiletvapi.models.response.Program;
import com.quatefen.tv.core.model.BroadcastId;
import com.quatefen.tv.core.model.ChannelId;
import com.quatefen.tv.epglistv3client.NewProgram;
import com.quatefen.tv.model.CurrentProgramInfo;
import com.quatefen.tv.model.EpgOfflineStorage;
import com.quatefen.tv.persistence.Utils;
import com.quatefen.tv.rx.Maybes;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;
import org.pcollections.HashTreePMap;
import org.pcollections.PMap;
import org.pcollections.PVector;
import org.pcollections.TreePVector;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.OffsetDateTime;

import io.realm.RealmResults;

public class RealmEpgOfflineStorage implements EpgOfflineStorage {

    private static final boolean LOG_REALM = true;

    /**
     * Each method calls get() for a fresh instance and closes that instance itself before
     * returning.
     */
    private final Provider<Realm> realmProvider;

    public RealmEpgOfflineStorage(Provider<Realm> realmProvider) {
        this.realmProvider = realmProvider;
    }

    @Override
    public Single<Boolean> storeProgramsFor(LocalDate localDate, LocalDateTime lastDownloadedAt, List<NewProgram> programs) {
        return storePrograms(programs)
                .doOnSuccess(res -> writeStoredDay(localDate, lastDownloadedAt, res));
    }

    @Override
    public Single<Boolean> deleteProgramsFor(LocalDate localDate) {
        Realm realm = realmProvider.get();

        // Both deletes run in one transaction, so programs and the day record are removed together
        // or not at all.
        realm.executeTransaction(ra -> {
                    ra.where(RealmProgram.class)
                            .equalTo(RealmProgram.LOCAL_DATE_AS_STRING,localDate.toString())
                            .findAll()
                            .deleteAllFromRealm();

                    ra.where(RealmStoredDay.class)
                            .equalTo(RealmStoredDay.LOCAL_DATE,localDate.toString())
                            .findAll()
                            .deleteAllFromRealm();
                }
        );

        realm.close();

        // Any failure surfaces as an exception from this method rather than through the Single,
        // which only ever emits true.
        return Single.just(true);
    }

    /**
     * The match is half-open, begin <= now < end: with one program from 20:00 to 21:00 and the
     * next from 21:00 to 22:00, now = 21:00 selects only the second. No sort is applied, so if
     * stored programs overlap, which match findFirst returns is not fixed here.
     */
    private Single<CurrentProgramInfo> queryCurrentProgram(OffsetDateTime now, ChannelId channelId) throws Exception {
        Realm realm = realmProvider.get();

        // Converts now to the same storage unit as the stored begin and end values so the range
        // comparison is like for like.
        long storageSafeTimestamp = Utils.offsetDateTimeToStorageTimestamp(now);

        // program on this channel whose begin and end dates enclose the given time
        RealmProgram currentProgram = realm
                .where(RealmProgram.class)
                .equalTo(RealmProgram.CHANNEL_ID, channelId.getValue())
                .lessThanOrEqualTo(RealmProgram.BEGIN_DATE, storageSafeTimestamp)
                .greaterThan(RealmProgram.END_DATE,storageSafeTimestamp)
                .findFirst();

        CurrentProgramInfo result;

        if (currentProgram != null) {
            // Copied to a plain Program before close, because Realm objects cannot be read once
            // their Realm is closed.
            result = CurrentProgramInfo.nowShowing(realmToPlain(currentProgram));
        } else {
            result = CurrentProgramInfo.nowShowingNothing();
        }
        realm.close();

        return Single.just(result);
    }

    @Override
    public Single<CurrentProgramInfo> getCurrentProgramForChannel(ChannelId channelId, OffsetDateTime now) {
        // Deferred so each subscription runs a fresh query on its own thread, since a Realm
        // instance is confined to the thread that opened it.
        return Single.defer(() -> queryCurrentProgram(now, channelId));
    }

    private MaybeSource<Program> queryProgramForBroadcast(BroadcastId broadcastId) throws Exception {
        Realm realm = realmProvider.get();

        // broadcastId is the primary key, so there is at most one match.
        RealmProgram realmProgram = realm
                .where(RealmProgram.class)
                .equalTo(RealmProgram.BROADCAST_ID, broadcastId.getValue())
                .findFirst();

        Program broadcastEntry = realmProgram != null
                ? realmToPlain(realmProgram)
                : null;

        realm.close();

        // broadcastEntry is null when no row matched.
        return Maybes.fromNullable(broadcastEntry);
    }

    @Override
    public Maybe<Program> getProgramForBroadcastId(BroadcastId broadcastId) {
        return Maybe.defer(() -> queryProgramForBroadcast(broadcastId));
    }

    /**
     * A program is included when its begin or its end falls within the day, with both bounds
     * inclusive. A program running from 23:30 on the previous day to 00:30 is included through its
     * end; one that begins before the day and ends after it matches neither branch and is left
     * out.
     */
    private SingleSource queryEpgForChannelOnDate(LocalDate date, ChannelId channelId) throws Exception {
        Realm realm = realmProvider.get();

        long startLocalDateTimestampMillis = Utils.storageTimestampAtStartOfLocalDay(date);
        long endLocalDateTimestampMillis = Utils.storageTimestampAtEndOfLocalDay(date);

        RealmResults<RealmProgram> programs = realm.where(RealmProgram.class)
                .equalTo(RealmProgram.CHANNEL_ID, channelId.getValue())
                .beginGroup()
                .greaterThanOrEqualTo(RealmProgram.BEGIN_DATE, startLocalDateTimestampMillis)
                .lessThanOrEqualTo(RealmProgram.BEGIN_DATE, endLocalDateTimestampMillis)
                .or()
                .greaterThanOrEqualTo(RealmProgram.END_DATE, startLocalDateTimestampMillis)
                .lessThanOrEqualTo(RealmProgram.END_DATE, endLocalDateTimestampMillis)
                .endGroup()
                .sort(RealmProgram.BEGIN_DATE)
                .findAll();

        // convert the Realm results into a persistent vector
        PVector<Program> epg = TreePVector.empty();
        for (RealmProgram p : programs) {
            Program program = realmToPlain(p);
            epg = epg.plus(program);
        }

        realm.close();

        if (LOG_REALM) {
            epg.size();
        }
        // A PVector is a List, which is what the typed getSortedEpgForChannel exposes.
        return Single.just(epg);
    }

    @Override
    public Single<List<Program>> getSortedEpgForChannel(ChannelId channelId, LocalDate date) {
        return Single.defer(() -> queryEpgForChannelOnDate(date, channelId));
    }

    /**
     * Same as the dated query but without a time window: every stored program for the channel,
     * sorted by begin date.
     */
    private SingleSource queryEpgForChannel(ChannelId channelId) throws Exception {
        Realm realm = realmProvider.get();
        RealmResults<RealmProgram> programs = realm.where(RealmProgram.class)
                .equalTo(RealmProgram.CHANNEL_ID, channelId.getValue())
                .sort(RealmProgram.BEGIN_DATE)
                .findAll();

        // convert the Realm results into a persistent vector
        PVector<Program> epg = TreePVector.empty();
        for (RealmProgram p : programs) {
            Program program = realmToPlain(p);
            epg = epg.plus(program);
        }

        realm.close();

        if (LOG_REALM) {
            epg.size();
        }
        return Single.just(epg);
    }

    @Override
    public Single<List<Program>> getSortedEpgForChannel(ChannelId channelId) {
        return Single.defer(() -> queryEpgForChannel(channelId));
    }

    private SingleSource queryStoredDays() throws Exception {
        // Stored days hold ISO strings written by writeStoredDay with toString, so parse() reads
        // them back; a malformed value makes parse throw, and defer delivers that as the Single's
        // error.
        Realm realm = realmProvider.get();
        RealmResults<RealmStoredDay> days = realm.where(RealmStoredDay.class)
                .findAll();

        // localDate is the primary key of RealmStoredDay, so each date appears once as a map key.
        PMap<LocalDate, LocalDateTime> storedDays = HashTreePMap.empty();
        for (RealmStoredDay day : days) {
            storedDays = storedDays.plus(
                    LocalDate.parse(day.getLocalDate()),
                    LocalDateTime.parse(day.getLastDownloadedAt())
            );
        }

        realm.close();

        return Single.just(storedDays);
    }

    @Override
    public Single<Map<LocalDate, LocalDateTime>> getStoredDays() {
        return Single.defer(this::queryStoredDays);
    }

    private void clearStorage() throws Exception {
        Realm realm = realmProvider.get();
        // deleteAll empties every model class in this Realm, not only programs and stored days.
        realm.executeTransaction(ra -> ra.deleteAll());
        realm.close();
    }

    @NotNull
    @Override
    public Completable resetStorage() {
        return Completable.fromAction(this::clearStorage)
                .onErrorComplete()
                .subscribeOn(Schedulers.io());
    }

    private Single<Boolean> storePrograms(List<NewProgram> programs) {
        return Single.defer(() -> writePrograms(programs));
    }

    /**
     * The whole list is written in one transaction, all or nothing; an empty list commits nothing
     * and still emits true.
     */
    private SingleSource writePrograms(List<NewProgram> programs) throws Exception {
        if (LOG_REALM) {
            programs.size();
            Thread.currentThread();
        }
        Realm realm = realmProvider.get();
        realm.executeTransaction(ra -> {
            for (NewProgram program : programs) {
                // Upserts by the broadcastId primary key, so re-downloaded programs replace their
                // old rows; if the list has the same id twice, the later entry wins.
                ra.copyToRealmOrUpdate(plainToRealm(program));
            }
        });
        realm.close();

        return Single.just(true);
    }

    private void writeStoredDay(LocalDate localDate, LocalDateTime lastDownloadedAt, Boolean res) throws Exception {
        Realm realm = realmProvider.get();
        realm.executeTransaction((ra -> {
            // Keyed by the date string, so storing a day again overwrites its lastDownloadedAt.
            RealmStoredDay storedDay = new RealmStoredDay(localDate.toString(), lastDownloadedAt.toString());
            ra.copyToRealmOrUpdate(storedDay);
        }));
        realm.close();
    }

    public static RealmProgram plainToRealm(NewProgram program) {
        long beginTimestamp = Utils.offsetDateTimeToStorageTimestamp(program.getStart());
        long endTimestamp = Utils.offsetDateTimeToStorageTimestamp(program.getEnd());
        // The date is taken from the start in the program's own offset, so a program starting at
        // 23:30 local time belongs to that local day, whatever its UTC date is.
        String localDate = program.getStart().toLocalDate().toString();
        return new RealmProgram(
                program.getId().getValue(),
                program.getTitle(),
                program.getSubTitle(),
                program.getChannelId().getValue(),
                program.getImageUrl().toString(),
                localDate,
                beginTimestamp,
                endTimestamp
        );
    }

    public static Program realmToPlain(RealmProgram program) {
        // Times come back with a UTC offset, so the offset the program was stored with is not
        // kept; the picture path is parsed back into a Uri.
        return new Program(
                Utils.storageTimestampToOffsetUtc(program.getBeginDate()),
                new BroadcastId(program.getBroadcastId()),
                new ChannelId(program.getChannelId()),
                Utils.storageTimestampToOffsetUtc(program.getEndDate()),
                Uri.parse(program.getPictureFullPath()),
                program.getProgramTitle(),
                program.getSubTitle()
        );
    }
}
