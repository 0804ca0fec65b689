/*
 * Realm model recording one downloaded EPG day, keyed by its ISO date string and holding the ISO
 * date-time of that download. writeStoredDay upserts a row after storing a batch of programs,
 * queryStoredDays parses the two strings back into a map, and deleteProgramsFor removes the row
 * for its date.
 */
package com.quatefen.tv.persistence.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_quatefen_tv_persistence_realm_RealmStoredDayRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmStoredDay extends RealmObject implements com_quatefen_tv_persistence_realm_RealmStoredDayRealmProxyInterface {
    public static final String LOCAL_DATE = "localDate";

    /**
     * Primary key, so a second record for the same date replaces the first rather than adding a
     * row.
     */
    @PrimaryKey
    private String localDate;
    private String lastDownloadedAt;

    /**
     * Realm needs this no-argument constructor; both fields start out null.
     */
    public RealmStoredDay() {
        this(null, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmStoredDay(String localDate, String lastDownloadedAt) {
        // Injected before the setters run; values go through realmSet$ so a proxy's overrides
        // apply.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$localDate(localDate);
        realmSet$lastDownloadedAt(lastDownloadedAt);
    }

    @Override
    public String realmGet$lastDownloadedAt() {
        return lastDownloadedAt;
    }

    @Override
    public String realmGet$localDate() {
        return localDate;
    }

    @Override
    public void realmSet$lastDownloadedAt(String value) {
        lastDownloadedAt = value;
    }

    public void realmSet$localDate(String value) {
        localDate = value;
    }

    public String getLastDownloadedAt() {
        return realmGet$lastDownloadedAt();
    }

    public String getLocalDate() {
        return realmGet$localDate();
    }

    public void setLastDownloadedAt(String value) {
        realmSet$lastDownloadedAt(value);
    }

    public void setLocalDate(String value) {
        realmSet$localDate(value);
    }
}
