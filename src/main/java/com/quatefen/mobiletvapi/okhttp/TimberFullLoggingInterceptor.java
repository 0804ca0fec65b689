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
      final Request copy = request.h().b();
      final Buffer buffer = new Buffer();
      // Requests without a body (e.g. GET) have nothing to write
      if (copy.a() == null) {
        return "";
      }
      copy.a().writeTo(buffer);
      return buffer.u0();
    } catch (final IOException e) {
      // An IOException while writing the body becomes this text and does not fail the request.
      return "did not work";
    }
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    System.nanoTime();
    request.j();
    chain.a();
    request.e();
    bodyToString(request);

    Response originalResponse = chain.d(request);
    // Start is the original response log output
    ResponseBody originalResponseBody = originalResponse.c();
    // string() consumes the body, so a new body is made from bodyString with the same content
    // type.
    String bodyString = originalResponse.c().string();
    Response response;
    final Response.Builder builder = originalResponse.Q();
    builder.b(ResponseBody.create(originalResponseBody.contentType(), bodyString.getBytes()));
    response = builder.c();
    // End is the original response log output

    System.nanoTime();
    originalResponse.a0().j();
    originalResponse.w();

    // The rebuilt response is returned because the original body is already read.
    return response;
  }
}
