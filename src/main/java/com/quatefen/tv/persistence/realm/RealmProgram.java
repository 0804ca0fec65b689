/*
 * Realm model for one stored EPG program, with the broadcast id as primary key, display text, the
 * channel, the picture path, the start-date string and the begin and end storage timestamps. Every
 * constructor and public accessor goes through the realmGet$ and realmSet$ methods, so a Realm
 * proxy subclass that overrides them reads and writes the database, while an unmanaged instance
 * just uses the plain fields. RealmEpgOfflineStorage builds instances with plainToRealm, queries
 * them by the constant field names and converts them back with realmToPlain.
 */
package com.quatefen.tv.persistence.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_quatefen_tv_persistence_realm_RealmProgramRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmProgram extends RealmObject implements com_quatefen_tv_persistence_realm_RealmProgramRealmProxyInterface {

    /**
     * Field names used in Realm queries; each must equal the field it names, or queries on it fail
     * at runtime.
     */
    public static final String BEGIN_DATE = "beginDate";
    public static final String END_DATE = "endDate";
    public static final String CHANNEL_ID = "channelId";
    public static final String BROADCAST_ID = "broadcastId";
    public static final String LOCAL_DATE_AS_STRING = "localDateAsString";

    /**
     * Primary key used by copyToRealmOrUpdate, so one row exists per broadcast.
     */
    @PrimaryKey
    private String broadcastId;
    private String programTitle;
    private String subTitle;
    private String channelId;
    private String pictureFullPath;
    /**
     * ISO date of the program start in its own offset, used to delete a day's programs.
     */
    private String localDateAsString;
    /**
     * Boxed so the no-arg constructor can leave them null; they hold the values from
     * Utils.offsetDateTimeToStorageTimestamp.
     */
    private Long beginDate;
    private Long endDate;

    /**
     * A no-argument constructor is what Realm needs to create instances; every field starts out
     * null.
     */
    public RealmProgram() {
        this(null, null, null, null, null, null, null, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmProgram(String broadcastId, String programTitle, String subTitle, String channelId, String pictureFullPath, String localDateAsString, Long beginDate, Long endDate) {
        // On a proxy the object context is injected before the setters below run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Set through realmSet$ rather than by assigning the fields, so a proxy's overrides take
        // effect.
        realmSet$broadcastId(broadcastId);
        realmSet$programTitle(programTitle);
        realmSet$subTitle(subTitle);
        realmSet$channelId(channelId);
        realmSet$pictureFullPath(pictureFullPath);
        realmSet$localDateAsString(localDateAsString);
        realmSet$beginDate(beginDate);
        realmSet$endDate(endDate);
    }

    @Override
    public Long realmGet$beginDate() {
        return beginDate;
    }

    @Override
    public String realmGet$broadcastId() {
        return broadcastId;
    }

    @Override
    public String realmGet$channelId() {
        return channelId;
    }

    @Override
    public Long realmGet$endDate() {
        return endDate;
    }

    @Override
    public String realmGet$localDateAsString() {
        return localDateAsString;
    }

    @Override
    public String realmGet$pictureFullPath() {
        return pictureFullPath;
    }

    @Override
    public String realmGet$programTitle() {
        return programTitle;
    }

    @Override
    public String realmGet$subTitle() {
        return subTitle;
    }

    @Override
    public void realmSet$beginDate(Long value) {
        beginDate = value;
    }

    public void realmSet$broadcastId(String value) {
        broadcastId = value;
    }

    @Override
    public void realmSet$channelId(String value) {
        channelId = value;
    }

    @Override
    public void realmSet$endDate(Long value) {
        endDate = value;
    }

    @Override
    public void realmSet$localDateAsString(String value) {
        localDateAsString = value;
    }

    @Override
    public void realmSet$pictureFullPath(String value) {
        pictureFullPath = value;
    }

    @Override
    public void realmSet$programTitle(String value) {
        programTitle = value;
    }

    @Override
    public void realmSet$subTitle(String value) {
        subTitle = value;
    }

    /**
     * Public getters and setters delegate to the realmGet$ and realmSet$ methods so that managed
     * instances go through the proxy.
     */
    public Long getBeginDate() {
        return realmGet$beginDate();
    }

    public String getBroadcastId() {
        return realmGet$broadcastId();
    }

    public String getChannelId() {
        return realmGet$channelId();
    }

    public Long getEndDate() {
        return realmGet$endDate();
    }

    public String getLocalDateAsString() {
        return realmGet$localDateAsString();
    }

    public String getPictureFullPath() {
        return realmGet$pictureFullPath();
    }

    public String getProgramTitle() {
        return realmGet$programTitle();
    }

    public String getSubTitle() {
        return realmGet$subTitle();
    }

    public void setBeginDate(Long value) {
        realmSet$beginDate(value);
    }

    public void setBroadcastId(String value) {
        realmSet$broadcastId(value);
    }

    public void setChannelId(String value) {
        realmSet$channelId(value);
    }

    public void setEndDate(Long value) {
        realmSet$endDate(value);
    }

    public void setLocalDateAsString(String value) {
        realmSet$localDateAsString(value);
    }

    public void setPictureFullPath(String value) {
        realmSet$pictureFullPath(value);
    }

    public void setProgramTitle(String value) {
        realmSet$programTitle(value);
    }

    public void setSubTitle(String value) {
        realmSet$subTitle(value);
    }
}
