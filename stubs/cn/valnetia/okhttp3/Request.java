/*
 * Stand-in for the maker's OkHttp fork (GM TLS), which cannot be had here: a thin wrapper over
 * com.squareup okhttp3 with only the members that GmOkHttpUtils and DefaultApiClient call.
 */
package cn.valnetia.okhttp3;

public class Request {

    final okhttp3.Request delegate;

    private Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    public static class Builder {

        private final okhttp3.Request.Builder delegate = new okhttp3.Request.Builder();

        public Builder url(String url) {
            delegate.url(url);
            return this;
        }

        public Builder get() {
            delegate.get();
            return this;
        }

        public Request build() {
            return new Request(delegate.build());
        }
    }
}
