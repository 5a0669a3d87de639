/*
 * Stand-in for the maker's OkHttp fork (GM TLS), which cannot be had here: a thin wrapper over
 * com.squareup okhttp3 with only the members that GmOkHttpUtils and DefaultApiClient call.
 */
package cn.valnetia.okhttp3;

public class OkHttpClient {

    private final okhttp3.OkHttpClient delegate = new okhttp3.OkHttpClient();

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate));
    }

    public ConnectionPool connectionPool() {
        return new ConnectionPool(delegate.connectionPool());
    }
}
