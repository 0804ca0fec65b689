/*
 * Stream response giving the playback URL, whether stream reporting is enabled and an initial seek
 * offset in seconds; all three fields are nullable and compared by value.
 */
package com.quatefen.mobiletvapi.models.response;

public class StreamData {
    public final String streamingURL;
    public final Boolean enableStreamReport;
    public final Integer initialSeekPositionInSeconds;

    /**
     * Leaves every field null.
     */
    public StreamData() {
        this(null, null, null);
    }

    /**
     * Requires exactly the same class, so an instance of a subclass never equals a StreamData;
     * each field matches when both values are null or when equals holds between them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamData that = (StreamData) o;

        if (streamingURL != null ? !streamingURL.equals(that.streamingURL) : that.streamingURL != null)
            return false;
        if (enableStreamReport != null ? !enableStreamReport.equals(that.enableStreamReport) : that.enableStreamReport != null)
            return false;
        return initialSeekPositionInSeconds != null ? initialSeekPositionInSeconds.equals(that.initialSeekPositionInSeconds) : that.initialSeekPositionInSeconds == null;
    }

    /**
     * Combines the field hashes as 31*h plus the next hash, counting null as 0, so an all-null
     * instance hashes to 0; equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = streamingURL != null ? streamingURL.hashCode() : 0;
        result = 31 * result + (enableStreamReport != null ? enableStreamReport.hashCode() : 0);
        result = 31 * result + (initialSeekPositionInSeconds != null ? initialSeekPositionInSeconds.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StreamData{" +
                "streamingURL='" + streamingURL + '\'' +
                ", enableStreamReport=" + enableStreamReport +
                ", initialSeekPositionInSeconds=" + initialSeekPositionInSeconds +
                '}';
    }

    public StreamData(String streamingURL, Boolean enableStreamReport, Integer initialSeekPositionInSeconds) {
        this.streamingURL = streamingURL;
        this.enableStreamReport = enableStreamReport;
        this.initialSeekPositionInSeconds = initialSeekPositionInSeconds;
    }
}
