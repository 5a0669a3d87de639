/*
 * Stand-in for the maker's OkHttp fork (GM TLS), which cannot be had here: a thin wrapper over
 * com.squareup okhttp3 with only the members that GmOkHttpUtils and DefaultApiClient call.
 */
package cn.valnetia.okhttp3;

import java.io.IOException;

public class Call {

    private final okhttp3.Call delegate;

    Call(okhttp3.Call delegate) {
        this.delegate = delegate;
    }

    public Response execute() throws IOException {
        return new Response(delegate.execute());
    }
}
