/*
 * Stand-in for the maker's OkHttp fork (GM TLS), which cannot be had here: a thin wrapper over
 * com.squareup okhttp3 with only the members that GmOkHttpUtils and DefaultApiClient call.
 */
package cn.valnetia.okhttp3;

public class ConnectionPool {

    private final okhttp3.ConnectionPool delegate;

    ConnectionPool(okhttp3.ConnectionPool delegate) {
        this.delegate = delegate;
    }

    public void evictAll() {
        delegate.evictAll();
    }
}
