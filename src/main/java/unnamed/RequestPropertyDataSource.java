package unnamed;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A data source that sends request headers, as HTTP sources do; the request modifiers set them.
 */
public interface RequestPropertyDataSource extends DataSource {

    void clearRequestProperties();

    void setRequestProperty(String name, String value);
}
