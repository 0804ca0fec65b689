// Stand-in for ExoPlayer's upstream.DefaultHttpDataSourceFactory (the modified ExoPlayer 2.x the
// tree is written against): makes data sources that GET the URI with HttpURLConnection.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {

  private final String userAgent;
  @Nullable private final TransferListener listener;

  public DefaultHttpDataSourceFactory(String userAgent, @Nullable TransferListener listener) {
    this.userAgent = userAgent;
    this.listener = listener;
  }

  @Override
  public HttpDataSource createDataSource() {
    UrlConnectionDataSource dataSource = new UrlConnectionDataSource(userAgent);
    if (listener != null) {
      dataSource.addTransferListener(listener);
    }
    return dataSource;
  }

  /**
   * Unlike ExoPlayer's DefaultHttpDataSource, this stub always sends GET with no Range header, so
   * the spec's position, length and httpBody are ignored; it also sets no connect or read timeouts
   * and reports no response headers.
   */
  private static final class UrlConnectionDataSource extends BaseDataSource
      implements HttpDataSource {

    private final String userAgent;
    private final Map<String, String> requestProperties = new HashMap<>();
    @Nullable private Uri uri;
    @Nullable private HttpURLConnection connection;
    @Nullable private InputStream inputStream;
    @Nullable private HttpRedirectListener redirectListener;

    UrlConnectionDataSource(String userAgent) {
      super(/* isNetwork= */ true);
      this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
      uri = dataSpec.uri;
      transferInitializing(dataSpec);
      URL url = new URL(uri.toString());
      int responseCode = connect(url);
      // Redirects are always followed by hand here, to any protocol, whereas ExoPlayer lets
      // HttpURLConnection follow them unless cross-protocol redirects are allowed.
      for (int redirects = 0; responseCode >= 300 && responseCode <= 308 && redirects < 20; redirects++) {
        String location = connection.getHeaderField("Location");
        if (location == null) {
          break;
        }
        URL target = new URL(url, location);
        connection.disconnect();
        if (redirectListener != null) {
          redirectListener.onRedirect(responseCode, url, target);
        }
        url = target;
        uri = Uri.parse(url.toString());
        responseCode = connect(url);
      }
      if (responseCode < 200 || responseCode > 299) {
        close();
        throw new InvalidResponseCodeException(responseCode, dataSpec);
      }
      inputStream = connection.getInputStream();
      transferStarted(dataSpec);
      long length = connection.getContentLengthLong();
      return length < 0 ? C.LENGTH_UNSET : length;
    }

    private int connect(URL url) throws IOException {
      connection = (HttpURLConnection) url.openConnection();
      connection.setInstanceFollowRedirects(false);
      connection.setRequestProperty("User-Agent", userAgent);
      for (Map.Entry<String, String> property : requestProperties.entrySet()) {
        connection.setRequestProperty(property.getKey(), property.getValue());
      }
      return connection.getResponseCode();
    }

    @Override
    public void setRedirectListener(@Nullable HttpRedirectListener redirectListener) {
      this.redirectListener = redirectListener;
    }

    @Override
    public void setRequestProperty(String name, String value) {
      requestProperties.put(name, value);
    }

    @Override
    public void clearAllRequestProperties() {
      requestProperties.clear();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
      int read = inputStream.read(buffer, offset, length);
      if (read == -1) {
        return C.RESULT_END_OF_INPUT;
      }
      bytesTransferred(read);
      return read;
    }

    @Nullable
    @Override
    public Uri getUri() {
      return uri;
    }

    @Override
    public void close() throws IOException {
      uri = null;
      if (connection != null) {
        boolean opened = inputStream != null;
        if (inputStream != null) {
          inputStream.close();
          inputStream = null;
        }
        connection.disconnect();
        connection = null;
        if (opened) {
          transferEnded();
        }
      }
    }
  }
}
