package unnamed;

import android.net.Uri;

import java.io.InputStream;

/**
 * Where thumbnail data (index files and images) is read from.
 */
public interface ThumbnailSource {

    byte[] readBytes(Uri uri) throws Exception;

    InputStream openStream(Uri uri) throws Exception;

    /**
     * True when openStream delivers data as it arrives, so an index can be used while loading.
     */
    boolean supportsStreaming();

    void dispose();
}
