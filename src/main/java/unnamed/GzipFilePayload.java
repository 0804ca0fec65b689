/*
 * Holds a named file's raw bytes for a Crashlytics report. getStream exposes them uncompressed,
 * while asFilePayload gzips them into a report file entry carrying the file name. Null or
 * zero-length contents count as empty, and then both return null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A {@link FilePayload} backed by a byte array.
 */
public class GzipFilePayload implements FilePayload {

    @NonNull
    public final String fileName;
    @NonNull
    public final String fieldName;
    @Nullable
    public final byte[] contents;

    public GzipFilePayload(@NonNull String fileName, @NonNull String fieldName, @Nullable byte[] contents) {
        this.fileName = fileName;
        this.fieldName = fieldName;
        this.contents = contents;
    }

    @NonNull
    @Override
    public String getFieldName() {
        return fieldName;
    }

    @Nullable
    @Override
    public CrashlyticsReport.FilesPayload.File asFilePayload() {
        final byte[] gzippedContents = gzipContents();
        if (gzippedContents == null) {
            return null;
        }
        return CrashlyticsReport.FilesPayload.File.builder().setContents(gzippedContents).setFilename(fileName).build();
    }

    /**
     * finish writes the gzip trailer before toByteArray, so the bytes form a complete gzip stream;
     * an IOException is reported as null, just like empty contents.
     */
    @Nullable
    public final byte[] gzipContents() {
        if (isEmpty()) {
            return null;
        }
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(contents);
            gzip.finish();
            return bytes.toByteArray();
        } catch (IOException ex) {
            return null;
        }
    }

    public final boolean isEmpty() {
        return contents == null || contents.length == 0;
    }

    /**
     * Each call wraps the same array in a new stream, so the contents can be read more than once.
     */
    @Override
    @Nullable
    public InputStream getStream() {
        return isEmpty() ? null : new ByteArrayInputStream(contents);
    }
}
