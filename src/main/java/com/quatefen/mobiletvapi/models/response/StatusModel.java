/*
 * Response status that holds an optional numeric code, a CabDialog and a text.
 */
package com.quatefen.mobiletvapi.models.response;

import androidx.annotation.NonNull;

import com.quatefen.cabcommon.CabDialog;

public final class StatusModel {
    private final Integer statusCode;
    public final CabDialog statusDialog;
    public final String statusString;


    public StatusModel() {
        this(null, null, null);
    }

    /**
     * Falls back to 400 when no code was set, so an instance built with the no-arg constructor
     * reports 400 and callers never get null.
     */
    @NonNull
    public Integer getStatusCode() {
        return statusCode != null ? statusCode : 400;
    }

    public StatusModel(Integer statusCode, CabDialog statusDialog, String statusString) {
        this.statusCode = statusCode;
        this.statusDialog = statusDialog;
        this.statusString = statusString;
    }
}
