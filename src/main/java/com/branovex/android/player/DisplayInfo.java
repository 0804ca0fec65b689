/*
 * Immutable snapshot of display routing that records whether media is remote, whether a secure
 * display exists, and the counts of all displays and of presentation displays, compared by value.
 */
package com.branovex.android.player;

/**
 * Information about the available displays.
 */
public class DisplayInfo {

    /**
     * Media is being routed.
     */
    public final boolean remote;
    /**
     * True if secure displays are detected.
     */
    public final boolean secure;
    /**
     * Number of total displays.
     */
    public final int totalDisplays;
    /**
     * Number of presentation displays.
     */
    public final int presentationDisplays;

    public DisplayInfo(boolean remote, boolean secure, int totalDisplays, int presentationDisplays) {
        this.remote = remote;
        this.secure = secure;
        this.totalDisplays = totalDisplays;
        this.presentationDisplays = presentationDisplays;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals a DisplayInfo.
        if (o == null || getClass() != o.getClass()) return false;

        DisplayInfo that = (DisplayInfo) o;

        if (remote != that.remote) return false;
        if (secure != that.secure) return false;
        if (totalDisplays != that.totalDisplays) return false;
        return presentationDisplays == that.presentationDisplays;
    }

    @Override
    public int hashCode() {
        // Fields are combined in the order equals checks them; remote=true, secure=false, 2 total
        // and 1 presentation give ((31+0)*31+2)*31+1 = 29854.
        int result = (remote ? 1 : 0);
        result = 31 * result + (secure ? 1 : 0);
        result = 31 * result + totalDisplays;
        result = 31 * result + presentationDisplays;
        return result;
    }

    @Override
    public String toString() {
        // The labels read numberOfTotalDisplays and numberOfPresentationDisplays, although the
        // fields are named totalDisplays and presentationDisplays.
        return "DisplayInfo{" +
                "remote=" + remote +
                ", secure=" + secure +
                ", numberOfTotalDisplays=" + totalDisplays +
                ", numberOfPresentationDisplays=" + presentationDisplays +
                '}';
    }
}
