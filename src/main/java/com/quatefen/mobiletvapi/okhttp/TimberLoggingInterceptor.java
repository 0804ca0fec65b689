package com.quatefen.mobiletvapi.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Same response handling as TimberFullLoggingInterceptor, without the request body step.
 */
public class TimberLoggingInterceptor implements Interceptor {
  private static String bodyToString(final Request request) {
    try {
      final Request copy = request.newBuilder().build();
      final Buffer buffer = new Buffer();
      copy.body().writeTo(buffer);
      return buffer.readUtf8();
    } catch (final IOException e) {
      return "did not work";
    }
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    System.nanoTime();
    request.url();
    chain.connection();

    Response originalResponse = chain.proceed(request);
    // Start is the original response log output
    ResponseBody originalResponseBody = originalResponse.body();
    // bytes() consumes the body, so a new body with the same content type replaces it.
    byte[] bodyBytes = originalResponse.body().bytes();
    Response response;
    final Response.Builder builder = originalResponse.newBuilder();
    builder.body(ResponseBody.create(originalResponseBody.contentType(), bodyBytes));
    response = builder.build();
    // End is the original response log output

    System.nanoTime();
    originalResponse.request().url();

    // The rebuilt response is returned because the original body is already read.
    return response;
  }
}
