package com.quatefen.mobiletvapi.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Reads each response body fully into memory and passes on a response that carries a fresh copy of
 * it.
 */
public class TimberFullLoggingInterceptor implements Interceptor {
  private static String bodyToString(final Request request) {
    try {
      final Request copy = request.newBuilder().build();
      final Buffer buffer = new Buffer();
      // Requests without a body (e.g. GET) have nothing to write
      if (copy.body() == null) {
        return "";
      }
      copy.body().writeTo(buffer);
      return buffer.readUtf8();
    } catch (final IOException e) {
      // An IOException while writing the body becomes this text and does not fail the request.
      return "did not work";
    }
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    System.nanoTime();
    request.url();
    chain.connection();
    request.headers();
    bodyToString(request);

    Response originalResponse = chain.proceed(request);
    // Start is the original response log output
    ResponseBody originalResponseBody = originalResponse.body();
    // bytes() consumes the body, so a new body is made from bodyBytes with the same content
    // type.
    byte[] bodyBytes = originalResponse.body().bytes();
    Response response;
    final Response.Builder builder = originalResponse.newBuilder();
    builder.body(ResponseBody.create(originalResponseBody.contentType(), bodyBytes));
    response = builder.build();
    // End is the original response log output

    System.nanoTime();
    originalResponse.request().url();
    originalResponse.headers();

    // The rebuilt response is returned because the original body is already read.
    return response;
  }
}
