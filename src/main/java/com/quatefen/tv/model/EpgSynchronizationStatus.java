/*
 * Two-value result telling whether EPG data is up to date or could not be loaded.
 */
package com.quatefen.tv.model;

public enum EpgSynchronizationStatus {
    UP_TO_DATE, COULD_NOT_BE_LOADED
}
