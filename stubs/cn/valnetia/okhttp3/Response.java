/*
 * Stand-in for the maker's OkHttp fork (GM TLS), which cannot be had here: a thin wrapper over
 * com.squareup okhttp3 with only the members that GmOkHttpUtils and DefaultApiClient call.
 */
package cn.valnetia.okhttp3;

public class Response {

    private final okhttp3.Response delegate;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    public ResponseBody body() {
        return delegate.body() == null ? null : new ResponseBody(delegate.body());
    }
}
