/*
 * Declares getter and setter pairs for eight program fields, six strings and two boxed Long
 * values, through which the persisted object's values are read and written.
 */
package io.realm;

/**
 * The accessor interface that Realm's annotation processor generates for RealmProgram: one
 * realmGet$/realmSet$ pair per persisted field.
 */
public interface com_quatefen_tv_persistence_realm_RealmProgramRealmProxyInterface {
    public String realmGet$broadcastId();
    public void realmSet$broadcastId(String value);
    public String realmGet$programTitle();
    public void realmSet$programTitle(String value);
    public String realmGet$subTitle();
    public void realmSet$subTitle(String value);
    public String realmGet$channelId();
    public void realmSet$channelId(String value);
    public String realmGet$pictureFullPath();
    public void realmSet$pictureFullPath(String value);
    public String realmGet$localDateAsString();
    public void realmSet$localDateAsString(String value);
    /**
     * Boxed Long rather than long, so the begin and end dates may be null.
     */
    public Long realmGet$beginDate();
    public void realmSet$beginDate(Long value);
    public Long realmGet$endDate();
    public void realmSet$endDate(Long value);
}
