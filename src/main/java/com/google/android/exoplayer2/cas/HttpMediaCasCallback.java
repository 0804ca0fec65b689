/*
 * Fetches CAS license and provisioning responses over HTTP POST. getLicense and
 * getProvisionResponse each build a Post, add headers, call execute and turn any status other than
 * 200 into an exception. execute opens a fresh connection per attempt, writes the body only when
 * one was given, reads the response or error stream into a byte array through copyStream, and
 * retries timeouts and FileNotFoundException with growing pauses. requestProperties is shared
 * between setRequestProperty and getLicense and guarded by locking on the map itself.
 */
package com.google.android.exoplayer2.cas;

import android.util.Base64;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link MediaCasCallback} that makes requests using {@link HttpURLConnection}.
 */
public class HttpMediaCasCallback implements MediaCasCallback {
  public final String licenseUrl;
  /**
   * Extra headers sent with every license request; access is synchronized on this map.
   */
  public final Map<String, String> requestProperties;

  /**
    * @param licenseUrl The default license URL.
    * @param factory The {@link HttpDataSource.Factory}.
    */
  public HttpMediaCasCallback(
      String licenseUrl,
      HttpDataSource.Factory factory) {
    this.licenseUrl = licenseUrl;
    requestProperties = new HashMap<>();
  }

  @Override
  public byte[] getLicense(ExoMediaCas.KeyRequest request) throws Exception {
    String url = licenseUrl;
    Log.d("HttpMediaCasCallback", "License Request: URI=" + url + ", Body=" +
        Base64.encodeToString(request.a(), Base64.NO_WRAP));

    Post post = new Post(url, request.a());
    post.addHeader("User-Agent", "Widevine CDM v1.0");
    post.addHeader("Connection", "close");
    post.addHeader("Accept", "*/*");
    // Same lock as setRequestProperty, so iterating here cannot race a concurrent put.
    synchronized (requestProperties) {
      // Added after the fixed headers into a HashMap, so a property named, for example, Accept
      // replaces the value set above.
      for (Map.Entry<String, String> property : requestProperties.entrySet()) {
        post.addHeader(property.getKey(), property.getValue());
      }
    }
    Post.Response response = post.execute();

    // Any status other than exactly 200, including other 2xx codes such as 204, is treated as a
    // failure.
    if (response.statusCode != 200) {
      throw new Exception("License server returned HTTP error code " + response.statusCode);
    }

    if (response.body == null) {
      throw new Exception("No license response!");
    }
    return response.body;
  }

  @Override
  public byte[] getProvisionResponse(final ExoMediaCas.ProvisionRequest request) throws Exception {
    // The request bytes are decoded as UTF-8 and appended as a signedRequest parameter; the
    // leading & assumes the default URL already carries a query part.
    String url = request.getDefaultUrl() + "&signedRequest=" +
        new String(request.a(), "UTF-8");
    Log.i("HttpMediaCasCallback", "Send Provisioning Request: URI=" + url);

    // A null body leaves doOutput false, so execute writes nothing and sends an empty POST, which
    // is why Content-Length 0 is set explicitly.
    Post post = new Post(url, null);
    post.addHeader("Connection", "close");
    post.addHeader("Content-Length", "0");
    Post.Response response = post.execute();

    Log.i("HttpMediaCasCallback", "Provisioning response code " + response.statusCode);

    if (response.statusCode != 200) {
      throw new Exception("Provioning server returned HTTP error code " + response.statusCode);
    }

    if (response.body == null) {
      throw new Exception("No provisioning response!");
    }
    return response.body;
  }

  public void setRequestProperty(String name, String value) {
    Assertions.checkNotNull(name);
    Assertions.checkNotNull(value);
    synchronized (requestProperties) {
      requestProperties.put(name, value);
    }
  }


  public static final class Post {
    /**
     * Shared empty array used as the body when none is given.
     */
    public static final byte[] EMPTY = new byte[0];
    public final String url;
    public final byte[] body;
    public final boolean doOutput;
    public final Map<String, String> headers = new HashMap<>();

    public static final class Response {
      public final int statusCode;
      public final byte[] body;

      public Response(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
      }
    }

    public Post(String url, byte[] body) {
      this.url = url;
      // Copies the caller's array so later changes to it do not alter what is sent; a null body
      // becomes EMPTY and turns doOutput off.
      this.body = body == null ? EMPTY : Arrays.copyOf(body, body.length);
      this.doOutput = body != null;
    }

    public void addHeader(String key, String value) {
      headers.put(key, value);
    }

    public Response execute() throws IOException, InterruptedException {
      HttpURLConnection urlConnection = null;
      // Each iteration opens a new connection; the loop ends only through a return or a thrown
      // exception.
      for (int retryCount = 1; ; ++retryCount) {
        try {
          urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
                                                  new URL(url).openConnection());
          try {
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(doOutput);
            urlConnection.setDoInput(true);
            // 5000 ms for connecting and for each read; a timeout throws SocketTimeoutException,
            // which the retry branch below catches.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);

            for (Map.Entry<String, String> entry : headers.entrySet()) {
              urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }

            if (doOutput) {
              try (OutputStream out = urlConnection.getOutputStream()) {
                out.write(body);
              }
            }

            // Status below 400 reads the normal stream, 4xx and 5xx read the error stream, which
            // may be null; then the body stays an empty array rather than null.
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                InputStream inputStream =
                    (urlConnection.getResponseCode() < 400) ? urlConnection.getInputStream()
                        : urlConnection.getErrorStream()) {
              if (inputStream != null) {
                copyStream(inputStream, byteArrayOutputStream);
              }
              return new Response(urlConnection.getResponseCode(),
                  byteArrayOutputStream.toByteArray());
            }
          } finally {
            // Runs after a return or an exception, so each attempt releases its connection before
            // any retry pause.
            if (urlConnection != null) {
              urlConnection.disconnect();
            }
          }
        } catch (SocketTimeoutException | FileNotFoundException e) {
          // Retry with a growing delay, giving up on the fifth try.
          if (retryCount != 5) {
            android.util.Log.w(
                    "WVPostRequest",
                    "Retrying after receiving an Exception connecting to server on try "
                            + retryCount);
            // The pause grows by 500 ms per try: tries 1 to 4 sleep 1000, 1500, 2000 and 2500 ms,
            // and try 5 rethrows, so there are at most five attempts.
            Thread.sleep(500 * (retryCount + 1));
          } else {
            android.util.Log.e(
                    "WVPostRequest",
                    "Aborting after receiving an Exception connecting to server on try "
                            + retryCount);
            throw e;
          }
        } catch (Exception e) {
          // Any other failure, including other IOExceptions, is logged and rethrown at once
          // without a retry.
          android.util.Log.e("WVPostRequest", "Unexpected failure in response / request.", e);
          throw e;
        }
      }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream)
        throws IOException {
      // Reads up to 1024 bytes at a time and writes exactly the count read until read returns -1;
      // neither stream is closed here.
      byte[] buffer = new byte[1024];
      int read = inputStream.read(buffer, 0, 1024);
      while (read != -1) {
        outputStream.write(buffer, 0, read);
        read = inputStream.read(buffer, 0, 1024);
      }
    }
  }
}
