/*
 * Stream helpers: toByteArray and toText drain a stream to its end into bytes or UTF-8 text and
 * close it, and closeQuietly closes anything while swallowing errors.
 */
package com.branovex.utils;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {

    public static byte[] toByteArray(InputStream input) throws IOException {
        input = new BufferedInputStream(input);
        ByteArrayOutputStream output = new ByteArrayOutputStream(4096);
        byte[] buffer = new byte[4096];
        int n = 0;
        try {
            // Starting with n = 0 makes the first write empty, so each pass writes the previous
            // read before reading again.
            while (n != -1) {
                output.write(buffer, 0, n);
                // Thread.interrupted clears the interrupt flag, and the method returns null
                // instead of partial data; finally still closes the streams.
                if (Thread.interrupted()) { // we might have got an interrupt
                    return null;
                }
                n = input.read(buffer);
            }
            return output.toByteArray();
        } finally {
            // Closing the buffered wrapper also closes the caller's stream.
            input.close();
            output.close();
        }
    }

    public static String toText(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        char[] buf = new char[4096];
        int n = 0;
        try {
            while (n != -1) {
                sb.append(buf, 0, n);
                n = br.read(buf);
            }
        } finally {
            br.close();
        }
        return sb.toString();
    }

    /**
     * Null is ignored, and any Exception from close is discarded.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception e) {
            // ignore
        }
    }
}
