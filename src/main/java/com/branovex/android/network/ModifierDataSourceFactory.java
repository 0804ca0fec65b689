/*
 * Wraps another DataSourceFactory so that each opened request can be rewritten by a chain of
 * RequestModifier objects, and its response headers handed to ResponseModifier objects. Parameter
 * lookups are forwarded to the upstream factory. When at least one modifier list is non-empty, the
 * upstream source is wrapped in ModifiedDataSource. On open, that wrapper builds a Request from
 * the type, URI and header parameters, runs it through the request modifiers in order, pushes the
 * resulting headers onto the upstream source, opens the modified URI, and then passes the upstream
 * response headers to each response modifier.
 */
package com.branovex.android.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Log;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RequestPropertyDataSource;

public class ModifierDataSourceFactory implements DataSourceFactory {

    public final DataSourceFactory upstreamFactory;
    public final int type;
    @NonNull
    public final List<RequestModifier> requestModifiers;
    @NonNull
    public final List<ResponseModifier> responseModifiers;

    public ModifierDataSourceFactory(@NonNull DataSourceFactory upstreamFactory,
                                     int type,
                                     @NonNull List<RequestModifier> requestModifiers,
                                     @NonNull List<ResponseModifier> responseModifiers,
                                     @NonNull NetworkConfiguration networkConfiguration) {
        this.upstreamFactory = upstreamFactory;
        this.type = type;
        this.requestModifiers = requestModifiers;
        this.responseModifiers = responseModifiers;
    }

    @Override
    @NonNull
    public Map<String, String> getHeaderParameter() {
        return upstreamFactory.getHeaderParameter();
    }

    @Override
    @NonNull
    public Map<String, String> getQueryParameter() {
        return upstreamFactory.getQueryParameter();
    }

    @Override
    public DataSource createDataSourceForType(int type) {
        // The upstream source is returned unwrapped only when both lists are null or empty; one
        // non-empty list is enough to wrap it.
        if (requestModifiers == null || requestModifiers.size() == 0) {
            if (responseModifiers == null || responseModifiers.size() == 0) {
                Log.warn("ModifierFactory", "No active player controller found, delegating without modifications");
                return upstreamFactory.createDataSourceForType(this.type);
            }
        }

        // The source is created for the type passed to the constructor, and that same type is
        // stamped on every Request and Response. The header map is taken from the upstream factory
        // now; when that factory is a DefaultDataSourceFactory the map is a copy, so later header
        // changes do not reach sources already built.
        return new ModifiedDataSource(upstreamFactory.createDataSourceForType(this.type), this.type, this.requestModifiers, this.responseModifiers, getHeaderParameter());
    }

    @Override
    public DataSource createDataSource() {
        return createDataSourceForType(type);
    }

    public static class ModifiedDataSource implements DataSource {

        public final DataSource upstream;
        public final int type;
        @Nullable
        public final List<RequestModifier> requestModifiers;
        @Nullable
        public final List<ResponseModifier> responseModifiers;
        /**
         * Initial headers of every Request this source builds; null is replaced with an empty
         * HashMap when a request is built.
         */
        public final Map<String, String> headers;

        public ModifiedDataSource(
                @NonNull DataSource upstream,
                int type,
                @Nullable List<RequestModifier> requestModifiers,
                @Nullable List<ResponseModifier> responseModifiers,
                @Nullable Map<String, String> headers
                ) {
            this.upstream = upstream;
            this.type = type;
            this.requestModifiers = requestModifiers;
            this.responseModifiers = responseModifiers;
            this.headers = headers;
        }

        @Override public void addTransferListener(TransferListener transferListener) {
            upstream.addTransferListener(transferListener);
        }

        @Override public long open(DataSpec dataSpec) throws IOException {
            if (requestModifiers != null && requestModifiers.size() != 0) {
                final Request request = new Request(this.type, dataSpec.uri, headers == null ? new HashMap<>() : headers);
                Request modifiedRequest = request;
                // Modifiers run in list order, each receiving the previous result. Example: with
                // modifiers A, B and C, where B returns null, B is skipped and C receives A's
                // request.
                for (RequestModifier modifier : requestModifiers) {
                    final Request result = modifier.modifyRequest(modifiedRequest);
                    // The dispatched request must not be null
                    if (result == null) {
                        Log.warn("ModifierFactory", "Request modifier " + modifier.toString() + " returned null. Using previous request");
                        continue;
                    }
                    modifiedRequest = result;
                }

                final DataSource upstreamSource = upstream;
                // Clearing first means the modified request's headers fully replace whatever the
                // source held, so a header a modifier dropped is not sent. An ExtendedDataSource
                // takes the second branch and clears its inner HTTP source.
                if (upstreamSource instanceof HttpDataSource) {
                    // Replace the request headers with the ones of the modified request.
                    final HttpDataSource httpSource = (HttpDataSource) upstreamSource;
                    httpSource.clearAllRequestProperties();
                    for (Map.Entry<String, String> header : modifiedRequest.headers.entrySet()) {
                        httpSource.setRequestProperty(header.getKey(), header.getValue());
                    }
                } else if (upstreamSource instanceof RequestPropertyDataSource) {
                    final RequestPropertyDataSource newDataSource = (RequestPropertyDataSource) upstreamSource;
                    newDataSource.clearRequestProperties();
                    for (Map.Entry<String, String> header : modifiedRequest.headers.entrySet()) {
                        newDataSource.setRequestProperty(header.getKey(), header.getValue());
                    }
                }

                // Only the URI can change; body, positions, length, key and flags are copied from
                // the incoming spec.
                dataSpec = new DataSpec(modifiedRequest.getUri(), dataSpec.httpBody, dataSpec.absoluteStreamPosition, dataSpec.position, dataSpec.length, dataSpec.key, dataSpec.flags);
                final long result = upstream.open(dataSpec);

                // Dispatch a synthetic response to the response modifiers.
                if (responseModifiers != null) {
                    // Headers are read after open returns, so the response modifiers see the
                    // upstream response; each modifier gets its own Response object sharing the
                    // same header map.
                    Map<String, List<String>> headers = upstream.getResponseHeaders();
                    for (ResponseModifier modifier : responseModifiers) {
                        modifier.modifyResponse(new Response(this.type, dataSpec.uri, headers, null));
                    }
                }

                return result;
            } else {
                // Without request modifiers the spec reaches the upstream unchanged and no
                // response modifier is called.
                Log.warn("ModifierFactory", "No active player controller found, delegating without modification");
                return upstream.open(dataSpec);
            }
        }

        @Override public int read(byte[] bytes, int i, int i1) throws IOException {
            return upstream.read(bytes, i, i1);
        }

        @Override public Uri getUri() {
            return upstream.getUri();
        }

        @Override public void close() throws IOException {
            upstream.close();
        }

        /**
         * Upstream response headers are not passed through: callers of this wrapper get an empty
         * map, and only the response modifiers see the real headers.
         */
        @Override public Map<String, List<String>> getResponseHeaders() {
            return Collections.emptyMap();
        }

    }
}
