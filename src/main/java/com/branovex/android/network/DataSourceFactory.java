package com.branovex.android.network;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Map;

/**
 * Data source factory that also exposes the header and query parameters it applies and can build a
 * source for a given data type. createDataSource comes from DataSource.Factory.
 */
public interface DataSourceFactory extends DataSource.Factory {
    /**
     * Returns the defined header parameter.
     *
     * @return The defined header parameter.
     */
    @NonNull
    Map<String, String> getHeaderParameter();
    /**
     * Returns the defined query parameter.
     *
     * @return The defined query parameter.
     */
    @NonNull
    Map<String, String> getQueryParameter();

    /**
     * Creates a {@link DataSource} for the given type.
     *
     * @param type The data type.
     */
    DataSource createDataSourceForType(int type);
}
