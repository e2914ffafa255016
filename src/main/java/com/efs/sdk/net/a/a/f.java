/*
 * Declares an interface of signatures only: nested accessor types, with c adding nothing beyond d,
 * and a method mapping an id, content type, encoding and nullable stream to a nullable stream.
 */
package com.efs.sdk.net.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

public interface f {
    interface b {
        String a();
    }

    interface d {
        String a();

        int b();
    }

    interface c extends d {
    }

    interface a extends b {
        String b();

        String c();

        @Nullable
        byte[] d() throws IOException;
    }

    @Nullable
    InputStream a(String id, @Nullable String contentType, @Nullable String contentEncoding, @Nullable InputStream inputStream);

    void a();

    void a(a entry);

    void a(c descriptor);

    String b();
}
