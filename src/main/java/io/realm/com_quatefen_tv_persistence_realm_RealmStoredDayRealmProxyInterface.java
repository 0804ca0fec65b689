package io.realm;

/**
 * The accessor interface that Realm's annotation processor generates for RealmStoredDay: one
 * realmGet$/realmSet$ pair per persisted field.
 */
public interface com_quatefen_tv_persistence_realm_RealmStoredDayRealmProxyInterface {
    public String realmGet$localDate();
    public void realmSet$localDate(String value);
    public String realmGet$lastDownloadedAt();
    public void realmSet$lastDownloadedAt(String value);
}
