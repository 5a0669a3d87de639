/*
 * Request signing helpers. signTopRequest gathers every parameter of a request holder, drops sign,
 * and hands the rest to sign. sign builds a sorted name-value string and computes an HMAC over it.
 * cleanupMap is a separate copy that filters out nulls.
 */
package cn.valnetia.cip.sdk.internal.util;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名等工具
 */
public abstract class ApiUtils {

	private ApiUtils() {
	}

	/**
	 * 对请求的全部参数（sign除外）签名
	 */
	public static String signTopRequest(RequestParametersHolder requestHolder, String secret, String signMethod) throws IOException {
		Map<String, String> params = requestHolder.getAllParams();
		// getAllParams returns a fresh map, so removing sign here leaves the holder's maps
		// untouched.
		params.remove("sign");
		return sign(params, secret, signMethod);
	}

	/**
	 * 参数按名称排序，名称后接值（空值不计），以signMethod指定的HMAC算法（如 HMAC-SHA256、HMAC-SM3）和secret计算，大写十六进制
	 */
	public static String sign(Map<String, String> params, String secret, String signMethod) throws IOException {
		StringBuilder query = new StringBuilder();
		// TreeMap orders names in natural String order. For example, {b=2, a=1, c=" "} gives
		// "a1b2", with the blank c skipped.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (StringUtils.areNotEmpty(entry.getKey(), entry.getValue())) {
				query.append(entry.getKey()).append(entry.getValue());
			}
		}
		// Takes the text after the first hyphen and strips any further hyphens: HMAC-SHA256
		// becomes HmacSHA256 and HMAC-SM3 becomes HmacSM3. With no hyphen the whole name is used,
		// so SHA256 also gives HmacSHA256.
		String algorithm = "Hmac" + signMethod.substring(signMethod.indexOf('-') + 1).replace("-", "");
		try {
			Mac mac;
			try {
				mac = Mac.getInstance(algorithm);
			} catch (NoSuchAlgorithmException e) {
				// Retries with a BouncyCastle provider when the default providers lack the
				// algorithm.
				mac = Mac.getInstance(algorithm, new BouncyCastleProvider());
			}
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), algorithm));
			// The digest bytes become hex and are upper-cased, so a byte 0xab becomes "AB".
			return Hex.toHexString(mac.doFinal(query.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase();
		} catch (GeneralSecurityException e) {
			throw new IOException(e.toString(), e);
		}
	}

	/**
	 * 去掉空键与空值，为空时返回null
	 */
	public static <K, V> Map<K, V> cleanupMap(Map<K, V> map) {
		// Only null keys and values are dropped, while blank strings are kept. An input holding
		// only nulls yields an empty map, not null.
		if (map == null || map.isEmpty()) {
			return null;
		}
		Map<K, V> result = new HashMap<K, V>(map.size());
		for (Map.Entry<K, V> entry : map.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}
}
