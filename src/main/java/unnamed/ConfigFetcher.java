/*
 * Fetches a configuration from a server, or falls back to cached and bundled copies, and keeps a
 * per-session-type expiry time that decides when to try the server again. fetchConfig first
 * compares the current time with the expiry from ConfigExpiry.loadExpiry. If that time has passed,
 * it builds a JSON request with ConfigRequest and POSTs it to the URL for the session type. A 2xx
 * response is parsed and cached, and a 304 reuses the existing config. Any other status or
 * exception falls through to the cache and then to resources. ConfigExpiry stores the expiry as a
 * serialized Date in a file per session type, and computeExpiry clamps the server TTL and writes a
 * new expiry each time it is called. ensureConfigCached seeds the cache when nothing is there yet.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import de.infonline.lib.BuildConfig;
import de.infonline.lib.IOLConfig;
import de.infonline.lib.IOLSessionType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {

    /*
     * check if cached IOLConfig is available and if not initialize it from resources
     */
    public static void ensureConfigCached(Context packageContext, IOLSessionType sessionType) {
        // Only a FileNotFoundException from IOLConfig.j leads to the f-then-h path. Any other
        // exception is just logged, and nothing is written.
        try {
            IOLConfig.j(packageContext, sessionType);
        } catch (FileNotFoundException e) {
            LibraryLog.info("No cached config file found - initializing config cache.");
            try {
                IOLConfig config = IOLConfig.f(packageContext, sessionType);
                config.h(packageContext, sessionType);
                LibraryLog.info("Writing config file from resources to cache.");
            } catch (Exception ex) {
                LibraryLog.error(ex + " while reading config file from cache: " + ex.getMessage());
            }
        } catch (Exception e) {
            LibraryLog.error(e + " while reading config file from cache: " + e.getMessage());
        }
    }

    /*
     * fetch current config from server.
     * If that fails, try to retrieve cached config.
     * If that fails as well, use fallback config file from resources
     */
    public static IOLConfig fetchConfig(Context packageContext, IOLSessionType sessionType) {
        // When BuildConfig.a is true, the result of f is returned at once, skipping the expiry
        // check, the network and the cache.
        if (BuildConfig.a) {
            ConsoleLog.debug("DEBUG_CONFIG_ENABLED is enabled. Using local config file!!");
            return IOLConfig.f(packageContext, sessionType);
        }

        boolean downloadConfig = true;
        // loadExpiry returns the epoch when no expiry file exists or it cannot be read, so a first
        // run counts as expired and downloads.
        Date expiryDate = ConfigExpiry.loadExpiry(packageContext, sessionType);

        // For example, if the stored expiry is ten minutes ahead, after() is false, so the
        // download is skipped and the cache read below supplies the config.
        if (new Date().after(expiryDate)) {
            // cached config is expired
            LibraryLog.debug("Cached config has expired on " + DateFormatUtil.format(expiryDate));
        } else {
            // cached config is up to date
            downloadConfig = false;
            LibraryLog.debugFormat("<%s> Cached config is still valid (until " + DateFormatUtil.format(expiryDate) + ")", sessionType.state);
        }

        if (downloadConfig) {
            JSONObject payloadJSON;
            try {
                // If the request body cannot be built, the method returns IOLConfig.d directly,
                // without the network call or the cache read further down.
                ConfigRequest configPayload = new ConfigRequest(packageContext, sessionType);
                configPayload.addClientInfo();
                configPayload.addAppInfo();
                configPayload.addDeviceInfo();
                payloadJSON = configPayload.toJson();
            } catch (Exception e) {
                LibraryLog.error(String.format("<%s> " + e + " while building config file request: " + e.getMessage(), sessionType));
                return IOLConfig.d(packageContext, sessionType);
            }

            HttpURLConnection urlConnection = null;
            try {
                String urlStr = SessionTypeUtil.configUrl(sessionType);
                LibraryLog.info(String.format("<%s> Downloading current IOLib config file... (" + urlStr + ")", sessionType));

                URL url = new URL(urlStr);
                // The connection is wrapped for Firebase Performance monitoring. With doOutput
                // set, writing the body makes the request a POST.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                urlConnection.setRequestProperty("Content-type", "application/json");

                String outputStr = payloadJSON.toString();
                LibraryLog.verbose("JSON payload: " + outputStr);
                OutputStream os = urlConnection.getOutputStream();
                // The JSON is sent as UTF-8 bytes, and the stream is closed before
                // getResponseCode, which then reads the server's reply.
                os.write(outputStr.getBytes("UTF-8"));
                os.flush();
                os.close();

                int statusCode = urlConnection.getResponseCode();
                LibraryLog.debug("HTTP status code: " + statusCode);

                // The IOLError header is only logged; it does not change which branch below is
                // taken.
                String iolErrorMessage = urlConnection.getHeaderField("IOLError");
                if (iolErrorMessage != null) {
                    LibraryLog.error(iolErrorMessage);
                }

                // The log call below also calls computeExpiry, which saves the new expiry from
                // result.a() as a side effect. Dropping that line would leave the old expiry in
                // place, so the next fetch would download again.
                if (statusCode >= 200 && statusCode < 300) {
                    // new config file
                    IOLConfig result = IOLConfig.e(urlConnection.getInputStream(), true, sessionType);
                    // cache config file
                    result.h(packageContext, sessionType);
                    LibraryLog.info(String.format("<%s> Download successful. New config file has been cached.", sessionType.state));
                    LibraryLog.debugFormat("<%s> New config file will be valid until " + DateFormatUtil.format(ConfigExpiry.computeExpiry(packageContext, result.a(), sessionType)), sessionType.state);
                    return result;
                } else if (statusCode == 304) {
                    // current config file available
                    LibraryLog.info(String.format("<%s> Cached config is up to date.", sessionType));
                    // On 304, the config from d is returned. As in the 2xx branch, computeExpiry
                    // inside the log call refreshes the stored expiry from its a() value.
                    IOLConfig config = IOLConfig.d(packageContext, sessionType);
                    LibraryLog.debugFormat("<%s> Updating config expiration date. Current config file will be valid until " + DateFormatUtil.format(ConfigExpiry.computeExpiry(packageContext, config.a(), sessionType)), sessionType.state);
                    return config;
                } else {
                    // any other status code: treat this as an error
                    LibraryLog.warnFormat("<%s> Error fetching current config file. Will try again, but not before " + DateFormatUtil.format(ConfigExpiry.computeExpiry(packageContext, 86400L, sessionType)), sessionType.state);
                }
            } catch (MalformedURLException e) {
                // Each catch below only logs. Control then reaches the "Download failed" log and
                // the cache read, so a network or parse error never escapes this method.
                LibraryLog.warnFormat("<%s> " + e + " when creating url for sending events:" + e.getMessage(), sessionType.state);
            } catch (IOException e) {
                // not logged; falls back to the cached config below
            } catch (JSONException e) {
                LibraryLog.warnFormat("<%s> " + e +  " while parsing config file from server: " + e.getMessage(), sessionType.state);
            } catch (NoSuchElementException e) {
                LibraryLog.warnFormat("<%s> " + e +  " while parsing config file from server: " + e.getMessage(), sessionType.state);
            } catch (Exception e) {
                LibraryLog.warnFormat("<%s> " + e + " while fetching/parsing config file from server: " + e.getMessage(), sessionType.state);
            } catch (AssertionError ex) {
                LibraryLog.severe(ex + " while fetchConfigFile()");
            } finally {
                // The finally block runs on the 2xx and 304 returns too, so the connection is
                // released on every path.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // This point is reached only after a status other than 2xx or 304, or after a caught
            // exception.
            LibraryLog.errorFormat("<%s> Download failed, trying to get config cache file.", sessionType.state);
        }

        // This cache read also serves the not-expired case. If it throws for any reason, the
        // resource config from f is the final fallback.
        try {
            IOLConfig config = IOLConfig.j(packageContext, sessionType);
            LibraryLog.infoFormat("<%s> Found cached config file - using it.", sessionType.state);
            return config;
        } catch (FileNotFoundException e) {
            LibraryLog.warnFormat("<%s> No cached config file found.", sessionType.state);
        } catch (Exception e) {
            LibraryLog.warnFormat("<%s> " + e + " while reading config file from cache: " + e.getMessage(), sessionType.state);
        }

        LibraryLog.debugFormat("<%s> No cached config file found. Using default config from resources.", sessionType.state);
        // there is no config cache so just use config from resources
        return IOLConfig.f(packageContext, sessionType);
    }

    public static class ConfigExpiry {

        /**
         * Converts the TTL in seconds to milliseconds and clamps it to the range 10 s to 1 day,
         * then saves and returns now plus that span. For example, a TTL of 5 gives 5000 ms, which
         * is raised to 10000; a TTL of 172800 gives 172,800,000 ms, which is cut to 86,400,000. A
         * null TTL throws a NullPointerException when it is unboxed.
         */
        public static Date computeExpiry(Context packageContext, Long configTTLsec, IOLSessionType sessionType) {
            final long MIN_CONFIG_TTL = 10000;
            final long MAX_CONFIG_TTL = 86400000;
            long configTTLmillis = configTTLsec * 1000;
            if (configTTLmillis < MIN_CONFIG_TTL) {
                ConsoleLog.warn("ConfigTTL(" + configTTLsec + "sec) smaller than " + "MIN_CONFIG_TTL(" + MIN_CONFIG_TTL / 1000 + "sec) - " + "using MIN_CONFIG_TTL to calculate expiration date!");
                configTTLmillis = MIN_CONFIG_TTL;
            } else if (configTTLmillis > MAX_CONFIG_TTL) {
                ConsoleLog.warn("ConfigTTL(" + configTTLsec + "sec) larger than " + "MAX_CONFIG_TTL(" + MAX_CONFIG_TTL / 1000 + "sec) - " + "using MAX_CONFIG_TTL to calculate expiration date!");
                configTTLmillis = MAX_CONFIG_TTL;
            }

            Date expiryDate = new Date(System.currentTimeMillis() + configTTLmillis);
            saveExpiry(packageContext, expiryDate, sessionType);
            return expiryDate;
        }

        /**
         * saveExpiry and loadExpiry are static synchronized, so they lock on the same class and
         * never interleave on the expiry file. Write failures are only logged, so computeExpiry
         * still returns its date.
         */
        public synchronized static void saveExpiry(Context context, Date expiryDate, IOLSessionType sessionType) {
            ObjectOutputStream out = null;
            try {
                try {
                    out = new ObjectOutputStream(new FileOutputStream(expiryFile(context, sessionType)));
                    out.writeObject(expiryDate);
                    out.close();
                } catch (Exception e) {
                    LibraryLog.severe(e + " while saving next update date for config file.");
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            } catch (IOException ex) {
                // ignore
            }
        }

        public synchronized static Date loadExpiry(Context context, IOLSessionType sessionType) {
            // The epoch default is returned when the file is missing or cannot be deserialized,
            // which makes the config count as expired.
            Date expiryDate = new Date(0);
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(expiryFile(context, sessionType)));
                expiryDate = (Date) in.readObject();
                in.close();
            } catch (FileNotFoundException e) {
                // no expiry date saved yet
            } catch (Exception e) {
                LibraryLog.severe(e + " while saving next update date for config file.");
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    // ignore
                }
            }
            return expiryDate;
        }

        public static Date resetExpiry(Context context, IOLSessionType sessionType) {
            Date expiryDate = new Date(0);
            // set next update date of config file to 0,
            // which leads to an update on the next fetch
            saveExpiry(context, expiryDate, sessionType);
            return expiryDate;
        }

        /**
         * The prefix from SessionTypeUtil gives each session type its own expiry file. The shared
         * subdirectory is created on demand, and the result of mkdirs is not checked.
         */
        public static File expiryFile(Context context, IOLSessionType sessionType) {
            File dir = new File(context.getFilesDir(), "infonline");
            if (!dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.mkdirs();
            }
            return new File(dir, SessionTypeUtil.fileNamePrefix(sessionType) + "config.ttl");
        }
    }
}
