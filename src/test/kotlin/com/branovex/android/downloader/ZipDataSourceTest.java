/*
 * Checks ZipDataSource reading one entry of a zip file: a ranged open with reads up to the end of
 * input, two sources sharing one opened zip through the static openZipFiles map, and a missing
 * entry. A transfer listener on the first source records the calls it receives.
 */
package com.branovex.android.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsARangeOfAnEntryAndSharesTheOpenZip() throws Exception {
        File zip = folder.newFile("offline.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("dash/video.mp4"));
            out.write("0123456789".getBytes(StandardCharsets.US_ASCII));
            out.closeEntry();
        }
        // The URI treats the zip file as a directory, so the entry name follows the zip's own
        // path.
        Uri entry = Uri.fromFile(new File(zip, "dash/video.mp4"));
        List<String> events = new ArrayList<>();
        ZipDataSource first = new ZipDataSource(new TransferListener() {
            @Override public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) { }
            @Override public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) { events.add("start"); }
            @Override public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) { events.add("bytes " + bytes); }
            @Override public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) { events.add("end"); }
        });

        // Position 3 and length 4 of the ten digits cover "3456", so open reports 4 bytes.
        assertEquals(4, first.open(new DataSpec(entry, null, 3, 3, 4, null, 0)));
        byte[] buffer = new byte[10];
        // Asking for 10 bytes yields only the 4 left in the opened range.
        assertEquals(4, first.read(buffer, 0, 10));
        // -1 marks the end of the range even though the buffer still has room.
        assertEquals(-1, first.read(buffer, 4, 6));
        assertEquals("3456", new String(buffer, 0, 4, StandardCharsets.US_ASCII));

        ZipDataSource second = new ZipDataSource();
        assertEquals(10, second.open(new DataSpec(entry)));
        // Both sources opened the same zip, yet only one entry is held.
        assertEquals(1, ZipDataSource.openZipFiles.size());
        first.close();
        // The second source still uses the zip, so closing the first leaves it open.
        assertEquals(1, ZipDataSource.openZipFiles.size());
        second.close();
        assertTrue(ZipDataSource.openZipFiles.isEmpty());
        // Only the first source has a listener, and its close produces "end".
        assertEquals(List.of("start", "bytes 4", "end"), events);

        try {
            new ZipDataSource().open(new DataSpec(Uri.fromFile(new File(zip, "dash/missing.mp4"))));
            fail();
        } catch (ZipDataSource.ZipDataSourceException e) {
            assertTrue(e.getCause() instanceof FileNotFoundException);
        }
        // A failed open leaves no zip held.
        assertTrue(ZipDataSource.openZipFiles.isEmpty());
    }
}
