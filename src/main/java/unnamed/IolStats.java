/*
 * Keeps counters in a JSONObject, together with the Context needed to write them back to a file
 * with a fixed name in the app's files subdirectory. loadStats reads that file only when
 * JsonFileStore.isEnabled returns true for the session type. It checks the content with
 * JsonFileStore.verifyChecksum and then parses it. Any failure along the way yields an empty
 * object instead of an exception. addDroppedEvents updates the object in place and rewrites the
 * whole file through saveStats.
 */
package unnamed;

import android.content.Context;

import de.infonline.lib.IOLSessionType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
* Stats-Object for Internal IOLStats
* stores stats in a JSONObject.
* */
public final class IolStats {

    public final Context context;
    /**
     * This object is mutated in place by addDroppedEvents and is written to disk as a whole.
     */
    public final JSONObject data;

    public IolStats(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    public static void saveStats(Context context, JSONObject stats) {
        File dir;

        dir = new File(context.getFilesDir(), "infonline");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // This file name must match the one in loadStats for the stats to be read back.
        File file = new File(dir, "9373037302820");
        JsonFileStore.writeJson(file, stats);
    }

    public static IolStats loadStats(Context context, IOLSessionType sessionType) {
        // When storage is disabled for the session type, no file is touched and empty stats are
        // returned.
        if (JsonFileStore.isEnabled(sessionType)) {
            File dir = new File(context.getFilesDir(), "infonline");
            File file;
            FileInputStream fileInputStream = null;
            try {
                file = new File(dir, "9373037302820");
                fileInputStream = new FileInputStream(file);
                // With the "\A" delimiter, the Scanner returns the whole file as one token. An
                // empty file makes next() throw, which the generic catch logs before empty stats
                // are returned.
                String osvJson = new Scanner(fileInputStream).useDelimiter("\\A").next();
                if (osvJson.length() > 0) {
                    if (JsonFileStore.verifyChecksum(file, osvJson, sessionType)) {
                        try {
                            JSONTokener tokener = new JSONTokener(osvJson);
                            // If the top-level JSON value is not an object, the cast throws
                            // ClassCastException, which the second catch logs.
                            return new IolStats(context, (JSONObject) tokener.nextValue());
                        } catch (JSONException e) {
                            LibraryLog.error(e + " when parsing iol stats(" + file.getName() + "):" + e.getMessage());
                        } catch (Exception e) {
                            LibraryLog.error(e + " when parsing iol stats(" + file.getName() + "):" + e.getMessage());
                        }
                    } else {
                        LibraryLog.error("CRC check on iol stats(" + file.getName() + ") failed! Discarding corrupted events!");
                    }
                }
            } catch (FileNotFoundException ignored) {
            } catch (Exception e) {
                LibraryLog.error(e + " when reading iol stats: " + e.getMessage());
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        ConsoleLog.error(e + " while closing IOLStats inputstream");
                    }
                }
            }
        }
        return new IolStats(context, new JSONObject());
    }

    public long getOverallDroppedEvents() {
        // A missing key counts as 0.
        return data.optLong("overallDroppedEvents", 0L);
    }

    public void addDroppedEvents(long droppedEvents) {
        LibraryLog.debugFormat("INFOnline", "Add " + droppedEvents + " dropped events");
        // For example, a stored 3 plus 2 dropped gives 5. saveStats then runs even if put failed,
        // writing whatever the object holds.
        final long current = getOverallDroppedEvents();
        final long newOverallDropped = current + droppedEvents;
        try {
            data.put("overallDroppedEvents", newOverallDropped);
        } catch (JSONException e) {
            LibraryLog.error(e + " when incrementing overallDroppedEvents: " + e.getMessage());
        } catch (Exception e) {
            LibraryLog.error(e + " when incrementing overallDroppedEvents: " + e.getMessage());
        }
        saveStats(context, data);
    }
}
