/*
 * Wraps a persistent vector of programs; toString labels the list items, not programList.
 */
package com.quatefen.mobiletvapi.models.response;

import org.pcollections.PVector;

public final class ProgramData {
    public final PVector<Program> programList = null;

    @Override
    public String toString() {
        return "ProgramData{" +
                "items=" + programList +
                '}';
    }
}
