/*
 * Builds Base64 PKCS#10 certificate requests signed with a freshly generated SM2 key pair, and
 * reads subject fields and signature algorithm back out of such a request. p10Structure takes a DN
 * string, or assembles one from a BaseCertificate through genDn and escape, and returns the
 * encoded request, the request object and both keys in a P10Info. getBaseCertificateFromP10 works
 * the other way: it decodes the text, maps subject RDNs onto BaseCertificate setters and labels
 * the key algorithm from the signature OID.
 */
package cn.valnetia.cip.sdk.test;

import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;
import cn.valnetia.easypki.pkcs10.PKCS10CertificateRequestBuilder;
import cn.valnetia.easypki.security.SM2BCKeyPair;
import cn.valnetia.easypki.security.SM2BCKeyPairGenerator;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

public class P10Util {
	private P10Info p10Info;

	/**
	 * Each call generates a new key pair, and the private key leaves only through the returned
	 * P10Info, so a caller that keeps just getP10 loses it. A malformed DN string fails in the
	 * X500Name constructor before any request is built.
	 */
	public static P10Info p10Structure(String subject) throws Exception {
		//生成SM2签名密钥对
		SM2BCKeyPair keyPair = SM2BCKeyPairGenerator.generateKeyPair();
		BCECPublicKey sm2PublicKey = keyPair.getBCECPublicKey();
		BCECPrivateKey sm2PrivateKey = keyPair.getBCECPrivateKey();
		//主题名称，请根据实际情况进行传参
		X500Name subjectX500Name = new X500Name(subject);
		//生成证书请求
		PKCS10CertificationRequest p10 = PKCS10CertificateRequestBuilder.buildPKCS10CertificationRequest(subjectX500Name, sm2PublicKey, sm2PrivateKey);
		// The DER bytes are Base64-encoded without line breaks; the result is ASCII, so the
		// default charset used by new String does not alter it.
		return new P10Info(new String(Base64.encodeBase64(p10.getEncoded())), p10, sm2PublicKey, sm2PrivateKey);
	}

	public static P10Info p10Structure(BaseCertificate certificate) throws Exception {
		return p10Structure(genDn(certificate));
	}

	/**
	 * The attribute order is fixed: CN, OU, O, ST, L, C, GIVENNAME (only when set). For example,
	 * "CN=a,OU=b,O=c,ST=d,L=e,C=CN,GIVENNAME=f". Values are escaped, so a comma or equals sign
	 * stays inside its own value.
	 */
	private static String genDn(BaseCertificate certificate) {

		String commonName = certificate.getCommonName();
		String organization = certificate.getOrganization();
		String organizationUnit = certificate.getOrganizationUnit();
		String province = certificate.getProvince();
		String city = certificate.getCity();
		String country = certificate.getCountry();
		String givenName = certificate.getGivenName();

		// The assert runs only when the JVM has -ea; otherwise an empty value yields an entry such
		// as "CN=", and a null field becomes the text "null" through String.valueOf in escape.
		// givenName is left out because it is optional below.
		assert !StringUtils.isEmpty(commonName) && !StringUtils.isEmpty(organization) && !StringUtils.isEmpty(organizationUnit) &&
				!StringUtils.isEmpty(province) && !StringUtils.isEmpty(city) && !StringUtils.isEmpty(country);

		StringBuilder subjectNew = new StringBuilder();
		//拼接CN
		subjectNew.append("CN=");
		subjectNew.append(escape(commonName));
		subjectNew.append(",");

		//拼接OU
		subjectNew.append("OU=");
		subjectNew.append(escape(organizationUnit));
		subjectNew.append(",");

		//拼接 O
		subjectNew.append("O=");
		subjectNew.append(escape(organization));
		subjectNew.append(",");

		//拼接 ST
		subjectNew.append("ST=");
		subjectNew.append(escape(province));
		subjectNew.append(",");

		//拼接 L
		subjectNew.append("L=");
		subjectNew.append(escape(city));
		subjectNew.append(",");

		//拼接 C
		subjectNew.append("C=");
		// No comma follows C, so the optional GIVENNAME part carries its own leading comma and the
		// DN never ends with a separator.
		subjectNew.append(escape(country));

		//拼接 GIVENNAME
		if (!StringUtils.isEmpty(givenName)) {
			subjectNew.append(",GIVENNAME=");
			subjectNew.append(escape(givenName));
		}

		return subjectNew.toString();
	}

	private static String escape(String value) {
		// valueToString backslash-escapes DN special characters, so a common name "a,b" is written
		// as "a\,b" and X500Name parses it back as one value.
		return IETFUtils.valueToString(new DERUTF8String(String.valueOf(value)));
	}

	public static BaseCertificate getBaseCertificateFromP10(String p10) throws Exception {

		PKCS10CertificationRequest pkcs10 = new PKCS10CertificationRequest(Base64.decodeBase64(p10));

		X500Name x500Subject = pkcs10.getSubject();

		// 每个RDN即一个 key-value 的键值对，值已去掉转义
		RDN[] rdns = x500Subject.getRDNs();

		BaseCertificate baseCertificate = new BaseCertificate();
		int size = rdns.length;
		// A subject with zero or one RDN returns an empty BaseCertificate at once, so even a lone
		// CN is dropped and algo and length stay unset.
		if (size <= 1) {
			return baseCertificate;
		}
		for (int i = 0; i < size; i++) {
			// Only the first attribute of each RDN is read; a repeated type overwrites the earlier
			// value, and GIVENNAME or any other attribute matches no branch, so a given name
			// written by genDn is not read back.
			String name = BCStyle.INSTANCE.oidToDisplayName(rdns[i].getFirst().getType());
			String value = rdns[i].getFirst().getValue().toString().trim();
			if ("CN".equals(name)) {
				baseCertificate.setCommonName(value);

			} else if ("C".equals(name)) {
				baseCertificate.setCountry(value);

			} else if ("OU".equals(name)) {
				baseCertificate.setOrganizationUnit(value);

			} else if ("ST".equals(name)) {
				baseCertificate.setProvince(value);

			} else if ("L".equals(name)) {
				baseCertificate.setCity(value);

			} else if ("O".equals(name)) {
				baseCertificate.setOrganization(value);
			}
		}
		AlgorithmIdentifier algorithm = pkcs10.getSignatureAlgorithm();

		// Only the SM2-with-SM3 OID maps to SM2 and 256; any other signature algorithm is recorded
		// as RSA with length 1024.
		if (GMObjectIdentifiers.sm2sign_with_sm3.equals(algorithm.getAlgorithm())) {
			baseCertificate.setAlgo("SM2");
			baseCertificate.setLength("256");
		} else {
			baseCertificate.setAlgo("RSA");
			baseCertificate.setLength("1024");
		}

		return baseCertificate;
	}


	/**
	 * Holds the output of one p10Structure call; the fields are set only by the constructor.
	 */
	public static class P10Info {
		String p10;
		PKCS10CertificationRequest pkCs10;
		BCECPublicKey sm2PublicKey;
		BCECPrivateKey sm2PrivateKey;



		public String getP10() {
			return p10;
		}

		public PKCS10CertificationRequest getPkCs10() {
			return pkCs10;
		}

		public BCECPublicKey getSm2PublicKey() {
			return sm2PublicKey;
		}

		public BCECPrivateKey getSm2PrivateKey() {
			return sm2PrivateKey;
		}

		public P10Info(String p10, PKCS10CertificationRequest pkCs10, BCECPublicKey sm2PublicKey, BCECPrivateKey sm2PrivateKey) {
			this.p10 = p10;
			this.pkCs10 = pkCs10;
			this.sm2PublicKey = sm2PublicKey;
			this.sm2PrivateKey = sm2PrivateKey;
		}

		@Override
		public String toString() {
			return "P10Info{" +
					"p10='" + p10 + '\'' +
					", pkCs10=" + pkCs10 +
					", sm2PublicKey=" + sm2PublicKey +
					", sm2PrivateKey=" + sm2PrivateKey +
					'}';
		}
	}
}
