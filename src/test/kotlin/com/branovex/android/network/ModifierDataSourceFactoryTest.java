/*
 * Sends one request through a ModifierDataSourceFactory that wraps an HTTP factory, and checks
 * what reaches a MockWebServer. Request modifiers run in list order before the upstream source
 * opens, and a modifier returning null leaves the earlier changes in place. The upstream query
 * parameters are appended to the rewritten URI, headers from the upstream factory are added, and
 * each response modifier sees one Response per open.
 */
package com.branovex.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifierDataSourceFactoryTest {

    @Test
    public void requestModifiersRewriteUriAndHeadersAndResponseModifiersSeeEachOpen() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("segment"));
        server.start();
        try {
            DataSourceFactory upstream = new DataSourceFactory() {
                @Override public Map<String, String> getHeaderParameter() { return Collections.singletonMap("X-App", "tv"); }
                @Override public Map<String, String> getQueryParameter() { return Collections.singletonMap("token", "abc"); }
                @Override public DataSource createDataSourceForType(int type) {
                    // Only the query map is passed here, so the X-App header asserted later has to
                    // come from getHeaderParameter through the wrapping factory.
                    return new DefaultHttpDataSourceBuilder().createDataSource("ua", getQueryParameter(), null, new NetworkConfiguration(), type);
                }
                @Override public DataSource createDataSource() { return createDataSourceForType(0); }
            };
            RequestModifier sign = request -> {
                request.headers.put("Authorization", "Bearer t");
                request.setUri(Uri.parse(server.url("/signed/seg1.m4s?sig=1").toString()));
                return request;
            };
            // Runs after sign; the request still carries sign's header and URI.
            RequestModifier broken = request -> null;
            List<Response> responses = new ArrayList<>();
            ResponseModifier record = response -> {
                responses.add(response);
                return response;
            };
            DataSource source = new ModifierDataSourceFactory(upstream, 2, Arrays.asList(sign, broken),
                    Collections.singletonList(record), new NetworkConfiguration()).createDataSource();

            // The .invalid host never resolves, so the read succeeds only because sign pointed the
            // request at the local server.
            source.open(new DataSpec(Uri.parse("http://cdn.invalid/seg1.m4s")));
            byte[] buffer = new byte[16];
            // 7 is the length of the body "segment".
            assertEquals(7, source.read(buffer, 0, 16));
            source.close();

            RecordedRequest request = server.takeRequest();
            // token=abc follows sig=1, so query parameters are added after the request modifiers
            // rewrote the URI.
            assertEquals("/signed/seg1.m4s?sig=1&token=abc", request.getPath());
            assertEquals("ua", request.getHeader("User-Agent"));
            assertEquals("Bearer t", request.getHeader("Authorization"));
            assertEquals("tv", request.getHeader("X-App"));
            assertEquals(1, responses.size());
            // The recorded Response has no data; the body came through read.
            assertNull(responses.get(0).getData());
        } finally {
            server.shutdown();
        }
    }
}
