/*
 * Part of a stand-in for the remote CIP service, which cannot be had here: the HTTPS gateway
 * (parameters, appKey and sign check, parameter and reply encryption, JSON/XML/gzip replies).
 */
package standin;

import cn.valnetia.cip.sdk.internal.util.ApiUtils;
import cn.valnetia.cip.sdk.utils.AesUtils;
import cn.valnetia.cip.sdk.utils.SM4Utils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.Provider;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class CipStandIn {

    static final Provider BC = new BouncyCastleProvider();

    static final List<String> PROTOCOL = Arrays.asList("method", "version", "appKey", "encMethod", "encryptionEnable",
            "timestamp", "nonce", "sign", "format", "signMethod", "signVersion", "simplify");

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");

    /** A gateway error: errorCode and msg of the reply. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final String appKey;
    private final String appSecret;
    private final Ca ca = new Ca();
    private final Cip cip = new Cip();

    CipStandIn(String appKey, String appSecret) throws Exception {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 50050, args.length > 1 ? args[1] : "YOUR_APP_KEY",
                args.length > 2 ? args[2] : "YOUR_SECRET_KEY");
    }

    public static HttpsServer start(int port, String appKey, String appSecret) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/standin-tls.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        final CipStandIn standIn = new CipStandIn(appKey, appSecret);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", standIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("CIP stand-in listening on https://cip.example:" + server.getAddress().getPort());
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (ex.getRequestURI().getPath().endsWith("/actuator/health")) {
                send(ex, "{\"status\":\"UP\"}".getBytes(UTF_8), "application/json;charset=UTF-8");
                return;
            }
            Map<String, String> p = new HashMap<String, String>();
            Object data = null;
            String code = "", msg = "success";
            try {
                params(ex, p);
                data = gateway(p);
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
            } catch (Exception e) {
                code = "500";
                msg = "internal error: " + e;
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("requestId", ex.getRequestHeaders().getFirst("x-request-id"));
            reply.put("errorCode", code);
            reply.put("msg", msg);
            reply.put("data", data);
            if ("xml".equals(p.get("format"))) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                xml(xml, "response", reply);
                send(ex, xml.toString().getBytes(UTF_8), "text/xml;charset=UTF-8");
            } else {
                String json = "true".equals(p.get("simplify")) ? JSON.toJSONString(reply) : JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
                send(ex, json.getBytes(UTF_8), "application/json;charset=UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object gateway(Map<String, String> p) throws Exception {
        if (!appKey.equals(p.get("appKey"))) {
            throw new Fail("401", "unknown appKey: " + p.get("appKey"));
        }
        String sign = p.remove("sign");
        String expected;
        try {
            expected = ApiUtils.sign(p, appSecret, p.containsKey("signMethod") ? p.get("signMethod") : "HMAC-SHA256");
        } catch (Exception e) {
            throw new Fail("400", "bad signMethod: " + p.get("signMethod"));
        }
        if (!expected.equalsIgnoreCase(sign)) {
            throw new Fail("401", "bad sign");
        }
        String encMethod = "true".equals(p.get("encryptionEnable")) ? String.valueOf(p.get("encMethod")) : null;
        if (encMethod != null) {
            if (!encMethod.matches("AES|SM4")) {
                throw new Fail("400", "unsupported encMethod: " + encMethod);
            }
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!PROTOCOL.contains(e.getKey())) {
                    try {
                        e.setValue(crypt(false, encMethod, e.getValue()));
                    } catch (Exception x) {
                        throw new Fail("400", "cannot decrypt parameter " + e.getKey());
                    }
                }
            }
        }
        String method = req(p, "method");
        Map<String, Object> data = ca.call(method, p);
        data = data != null ? data : cip.call(method, p);
        if (data == null) {
            throw new Fail("404", "unknown method: " + method);
        }
        if (encMethod != null) {
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Object v = e.getValue();
                if (v != null) {
                    e.setValue(crypt(true, encMethod, v instanceof String ? (String) v : JSON.toJSONString(v)));
                }
            }
        }
        return data;
    }

    private String crypt(boolean encrypt, String encMethod, String value) throws Exception {
        byte[] key = AesUtils.generateKey(appSecret);
        if ("AES".equals(encMethod)) {
            return encrypt ? AesUtils.encrypt(value, key) : AesUtils.decrypt(value, key);
        }
        return encrypt ? SM4Utils.encrypt(value, key) : SM4Utils.decrypt(value, key);
    }

    /** Query string, then a form body or the text parts of a multipart body. */
    private static void params(HttpExchange ex, Map<String, String> p) throws IOException {
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(out.toByteArray(), UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (!b.find()) {
                throw new Fail("400", "multipart body without boundary");
            }
            for (String part : new String(out.toByteArray(), ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
                if (m.find() && !part.substring(0, h).contains("filename=")) {
                    String v = part.substring(h + 4);
                    v = v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v;
                    p.put(m.group(1), new String(v.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }
    }

    private static void form(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        try {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            throw new Fail("400", "bad parameter encoding");
        }
    }

    private static void send(HttpExchange ex, byte[] body, String type) throws IOException {
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.toLowerCase().contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(body);
            }
            body = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Nulls and empty maps are left out: XML has no null, and an empty element would read back as "". */
    private static void xml(StringBuilder sb, String name, Object v) {
        if (v instanceof Collection) {
            for (Object item : (Collection<?>) v) {
                xml(sb, name, item);
            }
        } else if (v != null && !(v instanceof Map && ((Map<?, ?>) v).isEmpty())) {
            sb.append('<').append(name).append('>');
            if (v instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    xml(sb, String.valueOf(e.getKey()), e.getValue());
                }
            } else {
                String text = v instanceof byte[] ? Base64.encodeBase64String((byte[]) v) : v.toString();
                sb.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
            sb.append("</").append(name).append('>');
        }
    }

    /** A required parameter, or a 400 error naming it. */
    static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("400", "missing parameter: " + name);
        }
        return v;
    }

    static long number(Map<String, String> p, String name) {
        try {
            return Long.parseLong(req(p, name).trim());
        } catch (NumberFormatException e) {
            throw new Fail("400", "bad number in parameter " + name + ": " + p.get(name));
        }
    }

    static byte[] bytes(Map<String, String> p, String name) {
        String v = req(p, name);
        if (!Base64.isBase64(v)) {
            throw new Fail("400", "bad Base64 in parameter: " + name);
        }
        return Base64.decodeBase64(v);
    }

    static String b64(byte[] b) {
        return b == null ? null : Base64.encodeBase64String(b);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Reply data from name/value pairs, with incorrect "0" and message "success". */
    static Map<String, Object> data(Object... kv) {
        Map<String, Object> d = map(kv);
        d.put("incorrect", "0");
        d.put("message", "success");
        return d;
    }
}
