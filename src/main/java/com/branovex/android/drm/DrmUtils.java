/*
 * Chooses which DRM system to use on the device, fetches licenses over HTTP, and builds or parses
 * Widevine, PlayReady and Wiseplay initialization headers. Device capability is probed once and
 * cached under the shared lock: getSupportedDRM fills supportedDrms through registerDrm, and
 * getSecurityLevel fills securityLevels after consulting the supported list. The resolve and pick
 * methods read both caches to rank candidates, with a Fire TV override for PlayReady streams.
 * License requests can be bounded by an overall acquisition timeout, enforced by a main-looper
 * handler that disconnects the connection and sets a flag that fetchLicense checks when I/O fails.
 */
package com.branovex.android.drm;

import android.annotation.TargetApi;
import android.media.MediaCrypto;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.branovex.android.PlayerSDK;
import com.branovex.android.SdkConsts;
import com.branovex.android.network.UserAgent;
import com.branovex.utils.IOUtils;
import com.branovex.utils.Log;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MediaDrmSecurityLevels;

public class DrmUtils {
    public static final String tag = DrmUtils.class.getSimpleName();
    /**
     * Guards the lazy filling and reads of supportedDrms and securityLevels; getSecurityLevel
     * re-enters it through isDrmSupported, which Java monitors allow.
     */
    public static final Object lock = new Object();
    /**
     * Null until the first getSupportedDRM call; after that it holds the probed DRMs in
     * registration order and callers receive only an unmodifiable view.
     */
    public static List<Drm> supportedDrms;
    /**
     * Filled lazily by getSecurityLevel; a DRM with no entry has an unknown level and yields null.
     */
    public static SimpleArrayMap<Drm, SecurityLevel> securityLevels;

    public static Drm resolveDrm(@NonNull Drm drm, @Nullable Drm preferredDrm) {
        return resolveDrmFrom(drm, preferredDrm, null);
    }

    @Nullable
    public static Drm resolveDrmExcluding(@NonNull Drm drm, @Nullable Drm preferredDrm, @NonNull Set<Drm> excludedDrms) {
        return resolveDrmFrom(drm, preferredDrm, excludedDrms);
    }

    /**
     * The preferred DRM wins over drm unless it is BestAvailable, in which case the best supported
     * DRM outside excludedDrms is picked, which can be null when every candidate is excluded.
     * Example: drm Playready, preferred null, excluded {Widevine} on a Fire TV with OMA registered
     * ends as Oma.
     */
    public static Drm resolveDrmFrom(@NonNull Drm drm, @Nullable Drm preferredDrm, @Nullable Set<Drm> excludedDrms) {
        Drm selectedDrm = preferredDrm != null ? preferredDrm : drm;
        if (selectedDrm == Drm.BestAvailable) {
            selectedDrm = pickBestDrm(getAvailableDrms(excludedDrms));
        }
        // This test looks at the stream's DRM, not the preferred one, so it replaces even an
        // explicit preference whenever Widevine or OMA remains available; otherwise the earlier
        // choice stands.
        if (drm == Drm.Playready && Build.MANUFACTURER.equals("Amazon") && Build.MODEL.startsWith("AFT")) {
            // If we stream Playready but we are running on Fire TV
            // and Widevine is registered, we always want to use Widevine
            List<Drm> availableDrms = getAvailableDrms(excludedDrms);
            if (availableDrms.contains(Drm.Widevine)) {
                selectedDrm = Drm.Widevine;
            } else if (availableDrms.contains(Drm.Oma)) {
                selectedDrm = Drm.Oma;
            }
        }
        return selectedDrm;
    }

    /**
     * Unlike resolveDrmFrom, this applies no exclusions and no Fire TV override; a null preference
     * counts as BestAvailable.
     */
    @Nullable
    public static Drm resolveBestDrm(@Nullable Drm preferred) {
        Drm selectedDrm = preferred != null ? preferred : Drm.BestAvailable;
        if (selectedDrm == Drm.BestAvailable) {
            selectedDrm = pickBestDrm(getSupportedDRM());
        }
        return selectedDrm;
    }

    /**
     * Ranks candidates in the fixed order Widevine, Playready, Oma, Wiseplay, Clearkey and returns
     * null when none is present. Widevine is taken outright at SECURE_MEDIA_PATH; otherwise
     * PlayReady wins only when both levels are known and PlayReady's level value is lower.
     */
    @Nullable
    public static Drm pickBestDrm(@NonNull List<Drm> from) {
        if (from.contains(Drm.Widevine)) {
            final SecurityLevel wvLevelObj = getSecurityLevel(Drm.Widevine);
            if (wvLevelObj == SecurityLevel.SECURE_MEDIA_PATH) {
                return Drm.Widevine;
            } else if (from.contains(Drm.Playready)) {
                // Ok so we have widevine with L3
                // Maybe playread is better?
                final SecurityLevel prLevelObj = getSecurityLevel(Drm.Playready);
                // A lower level value ranks higher: if PlayReady's level were 1 and Widevine's 3,
                // 1 < 3 selects Playready; an unknown level on either side keeps Widevine.
                if (prLevelObj != null && wvLevelObj != null && prLevelObj.level < wvLevelObj.level) {
                    // Playready TEE is better than widevine TEE
                    return Drm.Playready;
                } else {
                    return Drm.Widevine;
                }
            }
            // Stuck with Widevine L3
            return Drm.Widevine;
        } else if (from.contains(Drm.Playready)) {
            return Drm.Playready;
        } else if (from.contains(Drm.Oma)) {
            return Drm.Oma;
        } else if (from.contains(Drm.Wiseplay)) {
            return Drm.Wiseplay;
        } else if (from.contains(Drm.Clearkey)) {
            return Drm.Clearkey;
        }
        return null;
    }

    /**
     * Filters like getAvailableDrms but always builds a fresh list, and skips the Fire TV override
     * that resolveDrmFrom applies.
     */
    @Nullable
    public static Drm pickBestDrmExcluding(@NonNull Set<Drm> excludedDrms) {
        List<Drm> availableDrms = new ArrayList<>();
        for (Drm d : getSupportedDRM()) {
            if (!excludedDrms.contains(d)) {
                availableDrms.add(d);
            }
        }
        return pickBestDrm(availableDrms);
    }

    /**
     * Renders the 16 bytes as 32 uppercase hex digits with no dashes; a null UUID gives the
     * literal text null instead of throwing.
     */
    @NonNull
    public static String uuidToString(@Nullable UUID uuid) {
        if (uuid == null) {
            return "null";
        }
        return toHexString(uuidToBytes(uuid));
    }

    @NonNull
    public static String toHexString(@Nullable byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        final StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatting a Byte with %X adds 256 to negative values, so -1 prints as FF and each
            // byte always takes exactly two digits.
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Posts data to url and returns the whole response body. A value of -1 disables each timeout:
     * connectTimeout and readTimeout bound single socket phases, while acquisitionTimeout caps the
     * whole exchange through TimeoutHandler. On success every response header is copied into
     * responseHeaders when it is given. Failures end in an IOException, and the connection is
     * disconnected on every exit path.
     */
    public static byte[] fetchLicense(String url, byte[] data, Map<String, String> extraHeaders, @Nullable Map<String, List<String>> responseHeaders, int connectTimeout, int readTimeout, int acquisitionTimeout, @Nullable SSLSocketFactory factory) throws IOException {
        HttpURLConnection urlConnection = null;
        AtomicBoolean timeout = null;
        try {
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());

            if (urlConnection instanceof HttpsURLConnection && factory != null) {
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(factory);
            }

            // Scheduled before the request is configured and sent, so the acquisition timeout
            // spans connecting, writing and reading; the returned flag turns true only if the
            // handler fires and disconnects the connection.
            timeout = acquisitionTimeout != -1 ? TimeoutHandler.scheduleTimeout(getTimeoutHandler(), urlConnection, acquisitionTimeout) : null;
            urlConnection.setRequestMethod("POST");
            // Output is enabled only when there is a body; with null data the POST goes out
            // without one.
            urlConnection.setDoOutput(data != null);
            urlConnection.setDoInput(true);

            if (connectTimeout != -1) {
                urlConnection.setConnectTimeout(connectTimeout);
            }
            if (readTimeout != -1) {
                urlConnection.setReadTimeout(readTimeout);
            }

            // Extra headers are set after User-Agent, so an extraHeaders entry with that name
            // replaces it.
            String userAgent = new UserAgent().toString();
            urlConnection.setRequestProperty("User-Agent", userAgent);
            if (extraHeaders != null) {
                for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                    urlConnection.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            if (data != null) {
                // Closing the buffered stream flushes the body to the connection before the
                // response is read.
                BufferedOutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                out.write(data);
                out.close();
            }

            byte[] response = null;
            try {
                // getInputStream throws for HTTP error statuses, which sends server errors into
                // the catch below.
                final BufferedInputStream is = new BufferedInputStream(urlConnection.getInputStream());
                if (responseHeaders != null) {
                    responseHeaders.putAll(urlConnection.getHeaderFields());
                }
                response = IOUtils.toByteArray(is);
            } catch (IOException e) {

                // A disconnect by the timeout handler surfaces here as an ordinary IOException, so
                // the flag is checked first to report it as an acquisition timeout rather than a
                // server error.
                checkTimeout(timeout);

                String errBody = null;

                try {
                    // Body and status are read separately, each failure only logged, so a missing
                    // body or code still yields a DrmTodayException with a null body or code -1.
                    final BufferedInputStream is = new BufferedInputStream(urlConnection.getErrorStream());
                    errBody = IOUtils.toText(is);
                } catch (IOException ioException) {
                    Log.error(tag, "Error parsing Drm response body: " + ioException.getMessage());
                }

                int code = -1;

                try {
                    code = urlConnection.getResponseCode();
                } catch (IOException ioException) {
                    Log.error(tag, "Error parsing Drm response code: " + ioException.getMessage());
                }

                Log.error(tag, "Drm error: " + (code != -1 ? code : "undefined") + ", message: " + errBody);

                // The original I/O failure is passed along so the wrapped exception keeps its
                // underlying cause.
                throw new IOException(DrmTodayException.fromResponse(code, errBody, urlConnection.getHeaderFields(), e));
            }
            return response;
        } catch (Exception e) {
            // Also catches the wrapped exception thrown above; a fired timeout takes precedence
            // and is thrown in its place.
            checkTimeout(timeout);

            throw e;
        } finally {
            if (urlConnection != null) {
                // Disconnecting here releases the connection on success, failure and timeout
                // alike.
                urlConnection.disconnect();
            }
        }
    }

    /**
     * A null flag means no acquisition timeout was scheduled, so this never throws in that case.
     */
    public static void checkTimeout(AtomicBoolean timeout) throws IOException {
        if (timeout != null && timeout.get()) {
            throw new IOException("License fetch exceeded acquisition timeout");
        }
    }

    /**
     * Returns the scheme-specific payload when psshData is a full PSSH box for drmSchemeUuid,
     * otherwise the input unchanged; null input returns null without checking the UUID.
     */
    @Nullable
    public static byte[] extractPsshForUuid(@NonNull final UUID drmSchemeUuid, @Nullable byte[] psshData) {
        byte[] sessionData = psshData;
        if (sessionData != null) {
            sessionData = PsshAtomUtil.parseSchemeSpecificData(sessionData, Objects.requireNonNull(drmSchemeUuid, "DRM scheme can not be null!"));
            // parseSchemeSpecificData gives null when the data is not a PSSH box or belongs to
            // another scheme, so the raw bytes are passed through as they are.
            if (sessionData == null) {
                sessionData = psshData;
            }
        }
        return sessionData;
    }


    /**
     * Probes device DRM support once and caches it, so later calls return the same list even if
     * SDK registrations change. Widevine is checked by actually creating a MediaDrm, PlayReady and
     * Wiseplay rely on the platform's scheme query, and all three are skipped below API 18. OMA
     * depends on SDK registration and Clearkey is always appended last.
     */
    public static List<Drm> getSupportedDRM() {

        synchronized (lock) {
            if (supportedDrms == null) {
                supportedDrms = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= 18) {
                    registerDrm(SdkConsts.WIDEVINE_UUID, Drm.Widevine, true);
                    registerDrm(
                            SdkConsts.PLAYREADY_UUID,
                            Drm.Playready,
                            false
                    );
                    registerDrm(
                            SdkConsts.CHINADRM_UUID,
                            Drm.Wiseplay,
                            false
                    );
                }

                if (PlayerSDK.isDrmRegistered(Drm.Oma)) {
                    supportedDrms.add(Drm.Oma);
                }

                supportedDrms.add(Drm.Clearkey);
            }
            // The list is modified only during this first fill; callers get a read-only view of
            // it.
            return Collections.unmodifiableList(supportedDrms);
        }
    }

    /**
     * Appends straight into supportedDrms, so it must run inside getSupportedDRM after the list
     * has been created. With forceDrmInitialization the platform answer is only logged and support
     * depends solely on whether createMediaDrm succeeds.
     */
    public static void registerDrm(@NonNull UUID uuid, @NonNull Drm drm, boolean forceDrmInitialization) {
        final boolean isSchemeSupported = MediaCrypto.isCryptoSchemeSupported(uuid);

        Log.info(tag, "DRM scheme " + drm + " is reported as " + (isSchemeSupported ? "" : "not ") + "supported");
        if (forceDrmInitialization) {
            // We test the drm by instantiating it
            BranovexMediaDrm mediaDrm = null;
            try {
                Log.info(tag, "Forced checking DRM scheme " + drm);
                mediaDrm = createMediaDrm(uuid, false);
                supportedDrms.add(drm);
            } catch (Exception e) {
                Log.info(tag, "DRM scheme is not supported: " + e.getMessage());
            } finally {
                if (mediaDrm != null) {
                    // The probe instance is released on every outcome so no MediaDrm stays held.
                    mediaDrm.release();
                }
            }
        } else if (isSchemeSupported) {
            supportedDrms.add(drm);
        }
    }

    @TargetApi(18)
    public static BranovexMediaDrm createMediaDrm(UUID uuid, boolean preventSecureDecoderSelection) throws UnsupportedSchemeException, UnsupportedDrmException {
        BranovexMediaDrm mediaDrm = BranovexMediaDrm.create(uuid);
        if (SdkConsts.WIDEVINE_UUID.equals(uuid) && (PlayerSDK.forceSoftwareDecoder || preventSecureDecoderSelection)) {
            // Request Widevine L3 if the SDK flag is set or the caller asks for it
            try {
                mediaDrm.setPropertyString("securityLevel", "L3");
            } catch (Exception e) {
                // Fall back to a fresh instance if the security level can not be set
                Log.error(DrmUtils.tag , "Unable to force Widevine L3: " + e.getMessage());
                mediaDrm.release();
                mediaDrm = BranovexMediaDrm.create(uuid);
            }
        }
        return mediaDrm;
    }

    public static UUID uuidFromBase64(@NonNull String b64) {
        // Decodes Base64 and reads the first 16 bytes as a big-endian UUID.
        return bytesToUuid(Base64.decode(b64, Base64.DEFAULT));
    }

    public static UUID bytesToUuid(byte[] uuidBytes) {
        // Reads two big-endian longs, so input shorter than 16 bytes throws
        // BufferUnderflowException and bytes after the sixteenth are ignored.
        ByteBuffer bb = ByteBuffer.wrap(uuidBytes);
        long high = bb.getLong();
        long low = bb.getLong();
        return new UUID(high, low);
    }

    /**
     * Builds a PlayReady object: a little-endian header followed by one record holding a WRMHEADER
     * XML with the first key ID and licenceUrl. Returns null when the Widevine header has no key
     * IDs.
     */
    @Nullable
    public static byte[] createPlayReadyHeader(@NonNull WidevineHeader.WidevineCencHeader header, @NonNull String licenceUrl) {
        final byte[][] keyIds = header.keyIds;
        if (keyIds == null || keyIds.length == 0) {
            Log.error(tag, "No KeyID found in Widevine header! Can not create Playready Header");
            return null;
        }

        if (keyIds.length > 1) {
            Log.warn(tag, "More than one KeyID found in Widevine Header! Using only the first one!");
        }

        // Widevine key IDs are big-endian UUID bytes while the PlayReady KID uses the mixed-endian
        // GUID layout, hence the swap before Base64.
        final byte[] keyId = swapUuidBytes(header.keyIds[0]);
        String keyB64 = Base64.encodeToString(keyId, Base64.NO_WRAP);
        String licenseUrl = licenceUrl;
        final String xml = "<WRMHEADER xmlns=\"http://schemas.microsoft.com/DRM/2007/03/PlayReadyHeader\" version=\"4.0.0.0\"><DATA><PROTECTINFO><KEYLEN>16</KEYLEN><ALGID>AESCTR</ALGID></PROTECTINFO><KID>" + keyB64 + "</KID><LA_URL>" + licenseUrl + "</LA_URL></DATA></WRMHEADER>";

        // Create a UTF16 little endian byte array
        final byte[] xmlBytes = xml.getBytes();
        // Each XML byte becomes a UTF-16LE code unit by writing a zero high byte after it,
        // doubling the size. Example: 500 XML bytes give xmlLength 1000 and a total length of
        // 4+2+2+2+1000 = 1010.
        final int xmlLength = 2 * xmlBytes.length;
        final int length = 4 + 2 + 2 + 2 + xmlLength;
        ByteBuffer bb = ByteBuffer.allocate(length);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // Layout is total length, record count 1, record type 1, record byte length, then the
        // record data.
        bb.putInt(length);
        bb.putShort((short) 1);
        bb.putShort((short) 1);
        bb.putShort((short) xmlLength);

        for (int i = 0; i < xmlBytes.length; i++) {
            bb.put(xmlBytes[i]);
            bb.put((byte) 0);
        }

        return bb.array();
    }

    /**
     * Reverses the first four bytes and then each of the next two pairs, leaving the last eight
     * alone: 00 01 02 03 04 05 06 07 becomes 03 02 01 00 05 04 07 06. Applying it twice restores
     * the input, so it converts in both directions. Input needs at least 16 bytes.
     */
    public static byte[] swapUuidBytes(byte[] uuidBytes) {
        byte[] swapped = new byte[16];
        swapped[0] = uuidBytes[3];
        swapped[1] = uuidBytes[2];
        swapped[2] = uuidBytes[1];
        swapped[3] = uuidBytes[0];
        swapped[4] = uuidBytes[5];
        swapped[5] = uuidBytes[4];
        swapped[6] = uuidBytes[7];
        swapped[7] = uuidBytes[6];
        System.arraycopy(uuidBytes, 8, swapped, 8, 8);
        return swapped;

    }

    /**
     * Converts a Widevine PSSH header to a PlayReady header
     *
     * @param psshData   The Pssh Atom content
     * @param licenceUrl The url of the licenceserver
     * @return the PlayReady header or null if the Widevine header can not be read
     */
    @Nullable
    public static byte[] createPlayReadyHeaderFromPssh(@NonNull byte[] psshData, @NonNull String licenceUrl) {
        try {
            final WidevineHeader.WidevineCencHeader widevineCencHeader = WidevineHeader.WidevineCencHeader.parseFrom(psshData);
            return createPlayReadyHeader(widevineCencHeader, licenceUrl);
        } catch (InvalidProtocolBufferNanoException e) {
            Log.warn(tag, "Unable to read Widevine PSSH Header!");
        }
        return null;
    }

    /**
     * The UUID is serialised as its 16 big-endian bytes and becomes the header's single key ID.
     */
    public static byte[] buildWidevinePssh(@NonNull UUID uuid, @NonNull byte[] contentId, @NonNull String provider, @NonNull String protectionScheme) {
        return buildWidevineHeader(DrmUtils.uuidToBytes(uuid), provider, contentId, protectionScheme);
    }

    public static byte[] buildWidevineHeader(@NonNull byte[] keyIdData, @NonNull String provider, @NonNull byte[] contentId, @NonNull String protectionScheme) {
        final WidevineHeader.WidevineCencHeader wideHeader = new WidevineHeader.WidevineCencHeader();
        wideHeader.algorithm = 1;
        wideHeader.protectionScheme = protectionScheme;
        wideHeader.contentId = contentId;
        wideHeader.provider = provider;
        // Exactly one key ID is written, and the result is the bare serialised protobuf message
        // with no PSSH box around it.
        final byte[][] keyBytes = {keyIdData};
        wideHeader.keyIds = keyBytes;
        return MessageNano.toByteArray(wideHeader);
    }

    public static byte[] uuidToBytes(@NonNull UUID uuid) {
        long msb = uuid.getMostSignificantBits();
        long lsb = uuid.getLeastSignificantBits();
        byte[] buffer = new byte[16];

        // Writes msb and then lsb most significant byte first.
        for (int i = 0; i < 8; i++) {
            buffer[i] = (byte) (msb >>> 8 * (7 - i));
        }
        for (int i = 8; i < 16; i++) {
            // For i from 8 to 15 the shift count 8*(7-i) is negative; Java masks long shift counts
            // to six bits, so i=8 shifts by 56 (-8 & 63) and i=15 by 0, the same big-endian order
            // as the first loop.
            buffer[i] = (byte) (lsb >>> 8 * (7 - i));
        }
        return buffer;
    }

    /**
     * Gets the security level of a specific DRM System
     *
     * @param drm the DRM system for which to retrieve the security level
     * @return the {@link SecurityLevel} or null if security level is unknown for specified DRM.
     */
    @Nullable
    public static SecurityLevel getSecurityLevel(@Nullable final Drm drm) {
        // Built once under the lock and never refreshed afterwards.
        synchronized (lock) {
            if (securityLevels == null) {
                securityLevels = new SimpleArrayMap<>(3);
                // isDrmSupported calls getSupportedDRM, which takes the same lock; the reentrant
                // monitor lets this nested call proceed.
                if (isDrmSupported(Drm.Oma)) {
                    // OMA is a software solution in all cases
                    securityLevels.put(Drm.Oma, SecurityLevel.SOFTWARE);
                }

                if (Build.VERSION.SDK_INT >= 18) {
                    MediaDrmSecurityLevels.fill(securityLevels);
                }

                // Applied after fill, so on these devices it overwrites any PlayReady level
                // already stored.
                if (Build.MANUFACTURER.equals("Amazon") && Build.MODEL.startsWith("AFT")) {
                    // On Fire TV devices Playready is treated as a secure media path
                    securityLevels.put(Drm.Playready, SecurityLevel.SECURE_MEDIA_PATH);
                }
            }
            // A null drm or a DRM with no entry gives null, which pickBestDrm treats as an unknown
            // level.
            return drm != null ? securityLevels.get(drm) : null;
        }
    }

    /**
     * Any bytes that parse as the Widevine protobuf count, so the result depends on whether
     * parsing throws.
     */
    public static boolean isWidevineHeader(byte[] initData) {
        try {
            return WidevineHeader.WidevineCencHeader.parseFrom(initData) != null;
        } catch (InvalidProtocolBufferNanoException e) {

        }
        return false;
    }

    /**
     * Any exception while parsing, such as a length mismatch or reading past the end, means the
     * data is not treated as PlayReady.
     */
    public static boolean isPlayReadyHeader(byte[] initData) {
        try {
            return extractKidFromPlayReady(initData) != null;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Walks the PlayReady object records, all little-endian, and returns the KID of the first
     * type-1 record, or null if there is none. Throws IllegalArgumentException when the leading
     * length field differs from the array length.
     */
    public static UUID extractKidFromPlayReady(byte[] initData) {
        ByteBuffer buffer = ByteBuffer.wrap(initData);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int length = buffer.getInt();
        if (length != initData.length) {
            throw new IllegalArgumentException("Data length and expected length do not match: " + initData.length + " != " + length);
        }

        short numRecords = buffer.getShort();
        for (int i = 0; i < numRecords; i++) {
            // getChar reads each 16-bit field as unsigned, so type and length values up to 65535
            // carry no sign.
            char type = buffer.getChar();
            char l = buffer.getChar();
            if (type == 1) {
                // Fetch payload
                StringBuilder sb = new StringBuilder();
                // l counts bytes and each character takes two, so the loop steps by 2 and keeps
                // only the low byte of each code unit.
                for (int k = 0; k < l; k += 2) {
                    char c = (char) buffer.get();
                    // Skip the high byte of the UTF-16 character
                    buffer.get();
                    sb.append(c);
                }
                String data = sb.toString();
                int keyIdOffset = data.indexOf("<KID>");
                int keyIdEnd = data.indexOf("</KID>");
                // With no </KID> tag the end index is -1 and substring throws, which
                // isPlayReadyHeader catches.
                String keyIdStr = data.substring(keyIdOffset + 5, keyIdEnd);
                return kidToUuid(keyIdStr);

            }
            // Records of any other type are skipped by their byte length.
            buffer.position(buffer.position() + l);
        }
        return null;
    }

    /**
     * Reads the first key ID as a big-endian UUID with no byte swap, unlike kidToUuid; null when
     * parsing fails or there are no key IDs.
     */
    @Nullable
    public static UUID extractKidFromWidevine(byte[] initData) {
        try {
            final WidevineHeader.WidevineCencHeader header = WidevineHeader.WidevineCencHeader.parseFrom(initData);
            if (header.keyIds != null && header.keyIds.length > 0) {
                return DrmUtils.bytesToUuid(header.keyIds[0]);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Log.error(tag, "Unable to parse Widevine header from given data!");
        }
        return null;
    }

    /**
     * Decodes a Base64 PlayReady KID, which must be exactly 16 bytes, and swaps it from GUID
     * layout to big-endian before building the UUID.
     */
    public static UUID kidToUuid(String kidB64) {
        byte[] bytes = Base64.decode(kidB64, Base64.DEFAULT);
        if (bytes.length != 16) {
            throw new IllegalArgumentException("Expected a byte array of length 16 after decoding KID!. Got " + bytes.length + " bytes!");
        }
        bytes = swapUuidBytes(bytes);
        return bytesToUuid(bytes);
    }

    /**
     * With no exclusions the cached read-only list itself is returned; otherwise a new list keeps
     * supported order minus the excluded entries.
     */
    @NonNull
    public static List<Drm> getAvailableDrms(@Nullable Set<Drm> excludedDrms) {
        final List<Drm> availableDrms;
        if (excludedDrms != null && !excludedDrms.isEmpty()) {
            availableDrms = new ArrayList<>();
            // Keep only the DRMs that are not excluded
            for (Drm d : getSupportedDRM()) {
                if (!excludedDrms.contains(d)) {
                    availableDrms.add(d);
                }
            }
        } else {
            availableDrms = getSupportedDRM();
        }
        return availableDrms;
    }

    /**
     * All callers share the single main-looper handler held by TimeoutHandlerHolder.
     */
    public static TimeoutHandler getTimeoutHandler() {
        return TimeoutHandlerHolder.getInstance();
    }

    /**
     * Builds a Wiseplay JSON header from a Widevine PSSH payload, listing every key ID in Base64
     * as stored, without the GUID swap used for PlayReady. Any exception, including a parse
     * failure, is logged and gives null.
     */
    @Nullable
    public static byte[] createWiseplayHeader(@NonNull byte[] psshData,
                                              @NonNull String licenceUrl) {
        try {
            final WidevineHeader.WidevineCencHeader widevineHeader = WidevineHeader.WidevineCencHeader.parseFrom(psshData);
            byte[][] keyIds = widevineHeader.keyIds;
            if (keyIds == null || keyIds.length == 0) {
                Log.error(tag, "No KeyID found in Widevine header! Can not create Wiseplay Header");
                return null;
            }

            JSONObject headerJson = new JSONObject();
            JSONArray array = new JSONArray();
            for (byte[] keyId : widevineHeader.keyIds) {
                String keyB64 = Base64.encodeToString(keyId, Base64.NO_WRAP);
                array.put(keyB64);
            }
            headerJson.put("version", "V1.0");
            headerJson.put("contentID", Base64.encodeToString(widevineHeader.contentId, Base64.NO_WRAP));
            headerJson.put("kids", array);
            headerJson.put("enschema", "cenc");
            return headerJson.toString().getBytes();
        } catch (Exception ignored) {
            Log.warn(tag, "Unable to read Wiseplay PSSH Header!");
        }
        return null;
    }


    /**
     * With a null drm the status is ignored and the key is never reported unusable.
     */
    public static boolean isKeyUnusable(@Nullable Drm drm, @Nullable KeyStatus status) {
        if (drm == null) {
            return false;
        }

        return isUnusableStatus(status);
    }

    /**
     * Unknown, Waiting, Usable and null all count as usable.
     */
    public static boolean isUnusableStatus(@Nullable KeyStatus status) {
        return status == KeyStatus.Invalid ||
                status == KeyStatus.NotFound ||
                status == KeyStatus.OutputNotAllowed;
    }

    public static boolean isDrmSupported(Drm drm) {
        return getSupportedDRM().contains(drm);
    }

    /**
     * Runs on the main looper, so timeouts fire while the calling thread is blocked in network
     * I/O.
     */
    public static final class TimeoutHandler extends Handler {

        private static final int MSG_TIMEOUT = 1;

        public TimeoutHandler() {
            super(Looper.getMainLooper());
        }

        public static AtomicBoolean scheduleTimeout(TimeoutHandler timeoutHandler, HttpURLConnection connection, long timeoutMillis) {
            return timeoutHandler.startTimeout(connection, timeoutMillis);
        }

        /**
         * The message carries a weak reference to the connection plus a fresh flag; the caller
         * gets the flag, which is set only if the message fires while the connection is still
         * reachable.
         */
        @NonNull
        public final AtomicBoolean startTimeout(HttpURLConnection connection, long timeoutMillis) {
            AtomicBoolean timeout = new AtomicBoolean(false);
            Message timeoutMsg = obtainMessage(MSG_TIMEOUT, new Pair<>(new WeakReference<>(connection), timeout));
            sendMessageDelayed(timeoutMsg, timeoutMillis);
            return timeout;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                Pair<WeakReference<HttpURLConnection>, AtomicBoolean> info = (Pair<WeakReference<HttpURLConnection>, AtomicBoolean>) msg.obj;
                // If the connection has already been garbage collected, the flag stays false and
                // nothing is disconnected.
                HttpURLConnection connection = info.first.get();
                if (connection != null) {
                    info.second.set(true);
                    // Disconnecting interrupts the fetch in progress; the flag set just before
                    // lets fetchLicense tell this apart from other I/O failures.
                    connection.disconnect();
                }
            }
        }
    }

    public static final class TimeoutHandlerHolder {
        /**
         * Created when the holder class is first initialised, which happens on first access.
         */
        public static final TimeoutHandler handler = new TimeoutHandler();


        public static TimeoutHandler getInstance() {
            return handler;
        }
    }
}
