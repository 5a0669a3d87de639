/*
 * HTTP helpers over HttpURLConnection. doGet appends encoded parameters to the URL, doPost sends
 * them as a urlencoded form, and the two multipart methods buffer text and file parts in a
 * MultipartBody before posting. Every path opens its connection through getConnection, which
 * applies the method, timeouts, an Accept header and caller headers. Every reply is read by
 * getResponseAsString, which rejects non-2xx codes and undoes gzip. POST bodies go through send,
 * which writes the bytes and then disconnects.
 */
package cn.valnetia.cip.sdk.internal.util;

import cn.valnetia.cip.sdk.FileItem;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 网络工具类：GET、表单POST、multipart文件上传
 */
public abstract class WebUtils {

	private static boolean ignoreSSLCheck = false;

	private WebUtils() {
	}

	/**
	 * 忽略服务端证书与主机名校验
	 */
	public static void setIgnoreSSLCheck(boolean ignore) {
		ignoreSSLCheck = ignore;
	}

	public static String doGet(String url, Map<String, String> params, String charset, int connectTimeout, int readTimeout, Map<String, String> headerMap) throws IOException {
		HttpURLConnection conn = getConnection(buildRequestUrl(url, buildQuery(params, charset)), "GET", null, connectTimeout, readTimeout, headerMap);
		return getResponseAsString(conn, charset);
	}

	/**
	 * 表单POST
	 */
	public static String doPost(String url, Map<String, String> params, String charset, int connectTimeout, int readTimeout, Map<String, String> headerMap, Proxy proxy) throws IOException {
		HttpURLConnection conn = getConnection(url, "POST", proxy, connectTimeout, readTimeout, headerMap);
		// Set after getConnection, so it replaces any Content-Type given in headerMap.
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);
		String query = buildQuery(params, charset);
		// With no usable parameters the body is empty, but the POST is still sent.
		return send(conn, query == null ? new byte[0] : query.getBytes(charset), charset);
	}

	/**
	 * multipart/form-data POST，每个参数一个文件
	 */
	public static String doPost(String url, Map<String, String> params, Map<String, FileItem> fileParams, String charset, int connectTimeout, int readTimeout, Map<String, String> headerMap) throws IOException {
		MultipartBody body = new MultipartBody(charset);
		body.addTexts(params);
		// fileParams must be non-null. Each entry adds one file part after all the text parts.
		for (Map.Entry<String, FileItem> entry : fileParams.entrySet()) {
			body.addFile(entry.getKey(), entry.getValue());
		}
		return body.post(getConnection(url, "POST", null, connectTimeout, readTimeout, headerMap));
	}

	/**
	 * multipart/form-data POST，每个参数可有多个文件
	 */
	public static String _doPostWithFileList(String url, Map<String, String> params, Map<String, List<FileItem>> fileListParams, String charset, int connectTimeout, int readTimeout, Map<String, String> headerMap) throws IOException {
		MultipartBody body = new MultipartBody(charset);
		body.addTexts(params);
		for (Map.Entry<String, List<FileItem>> entry : fileListParams.entrySet()) {
			// Each file in a list becomes a separate part under the same name; an empty list adds
			// none.
			for (FileItem fileItem : entry.getValue()) {
				body.addFile(entry.getKey(), fileItem);
			}
		}
		return body.post(getConnection(url, "POST", null, connectTimeout, readTimeout, headerMap));
	}

	/**
	 * 参数编码为 name=value&...，空值不计；没有参数时返回null
	 */
	public static String buildQuery(Map<String, String> params, String charset) throws IOException {
		// Null and empty maps give null, while a map whose entries are all blank gives "".
		// buildRequestUrl skips both.
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (StringUtils.areNotEmpty(entry.getKey(), entry.getValue())) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Only values are URL-encoded; keys go in raw. URLEncoder turns a space into +, so
				// a serial of "01 A" becomes serial=01+A. Pairs follow the map's own iteration
				// order.
				query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), charset));
			}
		}
		return query.toString();
	}

	public static String buildRequestUrl(String url, String... queries) {
		StringBuilder newUrl = new StringBuilder(url);
		boolean hasQuery = url.contains("?");
		for (String query : queries) {
			if (!StringUtils.isEmpty(query)) {
				newUrl.append(hasQuery ? '&' : '?').append(query);
				hasQuery = true;
			}
		}
		return newUrl.toString();
	}

	private static HttpURLConnection getConnection(String url, String method, Proxy proxy, int connectTimeout, int readTimeout, Map<String, String> headerMap) throws IOException {
		URL target = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
		if (ignoreSSLCheck && conn instanceof HttpsURLConnection) {
			HttpsURLConnection https = (HttpsURLConnection) conn;
			try {
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, new TrustManager[]{new TrustAllTrustManager()}, null);
				https.setSSLSocketFactory(ctx.getSocketFactory());
			} catch (GeneralSecurityException e) {
				throw new IOException(e.toString(), e);
			}
			https.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, javax.net.ssl.SSLSession session) {
					return true;
				}
			});
		}
		conn.setRequestMethod(method);
		conn.setDoInput(true);
		// Output is enabled only for POST, matching the callers that write a body through send.
		conn.setDoOutput("POST".equals(method));
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		// Set before the caller's headers, so an Accept entry in headerMap replaces it.
		conn.setRequestProperty("Accept", "text/xml,text/javascript,application/json");
		if (headerMap != null) {
			for (Map.Entry<String, String> entry : headerMap.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
		return conn;
	}

	private static String send(HttpURLConnection conn, byte[] content, String charset) throws IOException {
		try {
			OutputStream out = conn.getOutputStream();
			// Closing the stream finishes the body before the status is read.
			out.write(content);
			out.close();
			return getResponseAsString(conn, charset);
		} finally {
			// Runs on success and on any IOException, so each connection used by send is released.
			conn.disconnect();
		}
	}

	/**
	 * 读取响应，gzip压缩的响应先解压；非2xx状态抛出IOException
	 */
	private static String getResponseAsString(HttpURLConnection conn, String charset) throws IOException {
		int code = conn.getResponseCode();
		// Only 2xx replies are read. A 503, for example, throws "503 Service Unavailable" without
		// reading the body.
		if (code < 200 || code >= 300) {
			throw new IOException(code + " " + conn.getResponseMessage());
		}
		InputStream in = conn.getInputStream();
		// Decided by the Content-Encoding header alone.
		if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
			in = new GZIPInputStream(in);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		in.close();
		// All bytes are gathered before decoding, so a multi-byte character split across 4096-byte
		// reads still decodes correctly.
		return new String(bytes.toByteArray(), charset);
	}

	/**
	 * In-memory multipart builder: the whole body, files included, sits in one byte buffer until
	 * post. Callers add all text and file parts first, then call post exactly once.
	 */
	private static class MultipartBody {
		/**
		 * "----" plus 16 random letters and digits, drawn fresh for each body.
		 */
		private final String boundary = "----" + RandomStringUtils.randomAlphanumeric(16);
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();
		private final String charset;

		MultipartBody(String charset) {
			this.charset = charset;
		}

		void addTexts(Map<String, String> params) throws IOException {
			for (Map.Entry<String, String> entry : (params == null ? Collections.<String, String>emptyMap() : params).entrySet()) {
				// Each value must be non-null, since its bytes are taken directly. Text parts are
				// encoded in the body charset.
				part("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\nContent-Type: text/plain; charset=" + charset, entry.getValue().getBytes(charset));
			}
		}

		void addFile(String name, FileItem fileItem) throws IOException {
			// File parts carry raw bytes typed application/octet-stream, named by the parameter
			// and the item's file name.
			part("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileItem.getFileName()
					+ "\"\r\nContent-Type: application/octet-stream", fileItem.getContent());
		}

		private void part(String headers, byte[] content) throws IOException {
			// Each part is laid out as --boundary and CRLF, the headers, a blank line, the
			// content, then a closing CRLF.
			out.write(("--" + boundary + "\r\n" + headers + "\r\n\r\n").getBytes(charset));
			out.write(content);
			out.write("\r\n".getBytes(charset));
		}

		String post(HttpURLConnection conn) throws IOException {
			conn.setRequestProperty("Content-Type", "multipart/form-data; charset=" + charset + "; boundary=" + boundary);
			// Appends the closing --boundary-- delimiter; calling post again would append a second
			// one.
			out.write(("--" + boundary + "--\r\n").getBytes(charset));
			return send(conn, out.toByteArray(), charset);
		}
	}

	private static class TrustAllTrustManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
}
