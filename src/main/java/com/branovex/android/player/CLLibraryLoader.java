/*
 * Loads a registered list of native libraries at most once per process and then runs the
 * registered post-load actions. The static lists and flags are shared by all callers. Libraries
 * must be registered before loadLibraries runs to be loaded, and setting loadingEnabled to false
 * turns loadLibraries into a no-op.
 */
package com.branovex.android.player;

import androidx.annotation.NonNull;

import com.branovex.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class responsible for loading the required native libraries.
 */
public class CLLibraryLoader {
    public static final String logTag = "CLLibraryLoader";
    /**
     * Libraries that are always loaded.
     */
    public static final List<String> defaultLibraries;

    static {
        defaultLibraries = Collections.singletonList("gnustl_shared");
    }

    public static final List<String> librariesToLoad = new ArrayList<String>(defaultLibraries);
    public static final List<PostLoadAction> postLoadActions = new ArrayList<>();
    /**
     * Controls whether we already loaded the native libraries.
     */
    public static boolean loaded = false;
    public static boolean loadingEnabled = true;

    /**
     * Loads the native libraries for the SDK and runs the registered post load actions.
     */
    public static void loadLibraries() {
        if (!loaded && loadingEnabled) {
            // A copy is iterated, so a library registered during the loop leaves the loop
            // unaffected and is not loaded in this pass.
            for (String library : new ArrayList<String>(librariesToLoad)) {
                Log.debug(logTag, "Loading library: " + library);
                System.loadLibrary(library);
            }
            // If System.loadLibrary throws, this line is not reached, loaded stays false and no
            // post-load action runs.
            loaded = true;
            for (PostLoadAction postLoadAction : postLoadActions) {
                Log.debug(logTag, "Executing post load action: " + postLoadAction);
                postLoadAction.execute();
            }
        }
    }

    public static void registerLibrary(@NonNull String library) {
        Log.debug(logTag, "Registering library:" + library);
        // After loading, a new library is still added to the list but only a warning is logged; it
        // is not loaded.
        if (loaded && !librariesToLoad.contains(library)) {
            Log.warn(logTag, "Libraries are already loaded, unable to add " + library);
        }
        if (!librariesToLoad.contains(library)) {
            librariesToLoad.add(library);
        }
    }

    public interface PostLoadAction {
        void execute();
    }
}
