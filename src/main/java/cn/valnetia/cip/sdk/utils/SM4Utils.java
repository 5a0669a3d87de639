/*
 * Encrypts and decrypts text with SM4 by handing the algorithm name "SM4" to AesUtils, which does
 * all the cipher work.
 */
package cn.valnetia.cip.sdk.utils;

/**
 * SM4/ECB/PKCS5Padding 加解密（BouncyCastle），密钥16字节，密文为Base64文本
 */
public class SM4Utils {

	public static String encrypt(String data, byte[] key) throws Exception {
		return AesUtils.encrypt("SM4", data, key);
	}

	public static String decrypt(String data, byte[] key) throws Exception {
		return AesUtils.decrypt("SM4", data, key);
	}
}
