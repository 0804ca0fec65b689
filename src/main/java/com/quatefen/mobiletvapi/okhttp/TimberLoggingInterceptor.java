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
      final Request copy = request.h().b();
      final Buffer buffer = new Buffer();
      copy.a().writeTo(buffer);
      return buffer.u0();
    } catch (final IOException e) {
      return "did not work";
    }
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    System.nanoTime();
    request.j();
    chain.a();

    Response originalResponse = chain.d(request);
    // Start is the original response log output
    ResponseBody originalResponseBody = originalResponse.c();
    // string() consumes the body, so a new body with the same content type replaces it.
    String bodyString = originalResponse.c().string();
    Response response;
    final Response.Builder builder = originalResponse.Q();
    builder.b(ResponseBody.create(originalResponseBody.contentType(), bodyString.getBytes()));
    response = builder.c();
    // End is the original response log output

    System.nanoTime();
    originalResponse.a0().j();

    // The rebuilt response is returned because the original body is already read.
    return response;
  }
}
