/*
 * Builds a checked exception from a failed licence or session response by turning the HTTP status,
 * the response body and the response headers into a message and an integer code. fromResponse
 * first reads the x-dt-resp-code header through DrmTodayResponseCode.parse, then falls back to the
 * HTTP status, and for unlisted statuses reads an errorMessage attribute from an XML body. The
 * x-dt-error-message header values and the raw header code are kept beside the message, and
 * toString appends them. The fields are set only by the constructors and fromResponse.
 */
package com.branovex.android.drm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Log;
import com.branovex.utils.StringUtils;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Exception class, thrown in case there is an error in the process
 * of acquiring a licence or a session.
 */
public class DrmTodayException extends Exception {
    /**
     * Numeric category chosen by fromResponse; it stays 0 when no case matches, for example status
     * 500 with a body that is not XML.
     */
    private int errorCode;

    /**
     * Raw text of the first x-dt-resp-code header, kept even when it is not numeric and parse
     * stored -1 as its number.
     */
    @Nullable
    private String customCode;

    /**
     * Values of the x-dt-error-message header joined with "; ", or null when that header is absent
     * or has no values.
     */
    private String customMessage;

    public DrmTodayException(@NonNull final String detailMessage, final int errorCode) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public DrmTodayException(@NonNull final String detailMessage, final int errorCode, final Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
    }

    @NonNull
    public static DrmTodayException fromResponse(int statusCode, @Nullable String content, @Nullable Map<String, List<String>> headers, @Nullable final Throwable cause) {
        DrmTodayResponseCode errorCode = DrmTodayResponseCode.parse(headers);

        String errorMessage = "Unknown error";
        int httpCode = 0;

        // The header code takes precedence over the HTTP status: status 403 with header 40001
        // yields code 8, and the httpCode check below then skips the switch.
        if (errorCode != null && errorCode.statusCode == 40001) {
            errorMessage = "Device Certificate Revocation";
            httpCode = 8;
        }

        if (httpCode == 0) {
            switch (statusCode) {
                case 204:
                    errorMessage = "The requested content could not be found";
                    httpCode = 3;
                    break;
                case 404:
                    errorMessage = "License Key not found";
                    httpCode = 3;
                    break;
                case 412:
                    errorMessage = "The request was invalid";
                    httpCode = 1;
                    // For status 412 the code stays 1; only the message changes when the body
                    // names a missing merchant.
                    if (content != null && (content.contains("Merchant not found") || content.contains("Could not find merchant"))) {
                        errorMessage = "Merchant not found";
                    }
                    break;
                case 403:
                    errorMessage = "The license request could not be authorized";
                    httpCode = 2;
                    // A 403 body that mentions concurrent streams raises the code from 2 to 6.
                    if (content != null && content.contains("Too many concurrent streams")) {
                        errorMessage = "Too many concurrent sessions";
                        httpCode = 6;
                    }
                    break;
                default: {
                    // Any other status, such as 200 or 500, keeps code 0 unless the XML root's
                    // errorMessage attribute starts with "Missing assetIds", which yields 3.
                    if (content != null) {
                        // Forward the error message from the server's XML response
                        try {
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            try {
                                // Rejecting DOCTYPE declarations and not expanding entities stops
                                // the response body from pulling in external entities; a parser
                                // that lacks the feature throws, and parsing continues without it.
                                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            } catch (ParserConfigurationException ignored) {
                                // Not supported by every parser
                            }
                            factory.setExpandEntityReferences(false);
                            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                            Document document = documentBuilder.parse(new ByteArrayInputStream(content.getBytes(Charset.forName("UTF-8"))));
                            errorMessage = document.getDocumentElement().getAttribute("errorMessage");
                            if (errorMessage.startsWith("Missing assetIds")) {
                                httpCode = 3;
                            }
                        } catch (Exception exc) {
                            // Unable to parse.
                            Log.debug("DrmTodayException", "Unable to parse error response: " + content, exc);
                        }
                    }
                    break;
                }
            }
        }

        String msg;
        // Every value of the header is kept, so ["a", "b"] becomes "a; b".
        if (headers != null && headers.get("x-dt-error-message") != null && headers.get("x-dt-error-message").size() > 0) {
            msg = StringUtils.join(headers.get("x-dt-error-message"), "; ");
        } else {
            msg = null;
        }

        DrmTodayException exc = new DrmTodayException(errorMessage, httpCode, cause);
        exc.customMessage = msg;
        // The stored code is the header text rather than the parsed number, so a non-numeric
        // header is still reported as it was sent.
        exc.customCode = errorCode != null ? errorCode.statusMessage : null;
        return exc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getCustomCode() {
        return customCode;
    }

    @Nullable
    public String getCustomMessage() {
        return customMessage;
    }

    @Override
    public String toString() {
        // For example, status 404 with header codes gives
        // "com.branovex.android.drm.DrmTodayException: License Key not found: 40001: text".
        String ret = super.toString();
        if (customCode != null) {
            ret += ": " + customCode;
        }
        if (customMessage != null) {
            ret += ": " + customMessage;
        }
        return ret;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }
}
