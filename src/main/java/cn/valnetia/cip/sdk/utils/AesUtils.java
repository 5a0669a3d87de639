/*
 * Derives a 16-byte AES key from a secret and encrypts or decrypts UTF-8 text with it. Each call
 * builds a fresh Cipher through cipher() with the shared Bouncy Castle provider instance. encrypt
 * returns Base64 ciphertext, decrypt expects that Base64 back, and both directions must use the
 * key from generateKey.
 */
package cn.valnetia.cip.sdk.utils;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.Arrays;

/**
 * AES/ECB/PKCS5Padding 加解密，密文为Base64文本
 */
public class AesUtils {

	/**
	 * Passed directly to Cipher.getInstance, so the provider does not have to be registered with
	 * Security.
	 */
	static final Provider BC = new BouncyCastleProvider();

	/**
	 * 由appSecret生成128位密钥：SHA-256摘要的前16字节
	 */
	public static byte[] generateKey(String appSecret) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(appSecret.getBytes(StandardCharsets.UTF_8));
		// Keeps bytes 0 to 15 of the 32-byte digest to form an AES-128 key, so the same secret
		// yields the same key every time.
		return Arrays.copyOf(digest, 16);
	}

	public static String encrypt(String data, byte[] key) throws Exception {
		return encrypt("AES", data, key);
	}

	public static String decrypt(String data, byte[] key) throws Exception {
		return decrypt("AES", data, key);
	}

	static String encrypt(String algorithm, String data, byte[] key) throws Exception {
		return Base64.encodeBase64String(cipher(algorithm, Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
	}

	static String decrypt(String algorithm, String data, byte[] key) throws Exception {
		// The Base64 is decoded before decryption; a wrong key or altered text usually fails with
		// an exception when the padding is removed.
		return new String(cipher(algorithm, Cipher.DECRYPT_MODE, key).doFinal(Base64.decodeBase64(data)), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(String algorithm, int mode, byte[] key) throws Exception {
		// ECB with PKCS5 padding enciphers each 16-byte block on its own and pads up to a whole
		// block: e.g. 5 bytes of text give 16 bytes of ciphertext, which is 24 Base64 characters.
		Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding", BC);
		cipher.init(mode, new SecretKeySpec(key, algorithm));
		return cipher;
	}
}
