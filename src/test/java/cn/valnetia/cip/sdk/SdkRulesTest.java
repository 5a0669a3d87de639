/*
 * Checks SDK behaviour that needs no server: PKCS#10 subjects read back field by field, request
 * checks that answer before anything is sent, the request signing rule, AES and SM4 round trips,
 * how the JSON and XML parsers fill responses, and how request values become text parameters. Each
 * test builds its input inline and compares it with literal values or with values it computes
 * itself through BouncyCastle or the JDK.
 */
package cn.valnetia.cip.sdk;

import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;
import cn.valnetia.cip.sdk.dto.cert.PersonalSeniorCertificate;
import cn.valnetia.cip.sdk.internal.parser.json.ObjectJsonParser;
import cn.valnetia.cip.sdk.internal.parser.xml.ObjectXmlParser;
import cn.valnetia.cip.sdk.internal.util.ApiUtils;
import cn.valnetia.cip.sdk.request.sop.RevokeRequest;
import cn.valnetia.cip.sdk.request.sop.crl.CertCrlRequest;
import cn.valnetia.cip.sdk.request.sop.personal.PersonalIssueRequest;
import cn.valnetia.cip.sdk.response.sop.QueryByAccountIdResponse;
import cn.valnetia.cip.sdk.response.sop.RevokeResponse;
import cn.valnetia.cip.sdk.test.P10Util;
import cn.valnetia.cip.sdk.utils.AesUtils;
import cn.valnetia.cip.sdk.utils.SM4Utils;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class SdkRulesTest {

    @Test
    public void p10ReadsBackItsSubjectAsSm2() throws Exception {
        // p10Structure builds a PKCS#10 from a distinguished-name string, and
        // getBaseCertificateFromP10 maps the subject back onto certificate fields, so L lands in
        // city and ST in province.
        BaseCertificate read = P10Util.getBaseCertificateFromP10(
                P10Util.p10Structure("CN=Zhang,OU=Test,O=SmartCA,L=Nanjing,ST=Jiangsu,C=CN").getP10());
        assertEquals("Zhang", read.getCommonName());
        assertEquals("Test", read.getOrganizationUnit());
        assertEquals("SmartCA", read.getOrganization());
        assertEquals("Nanjing", read.getCity());
        assertEquals("Jiangsu", read.getProvince());
        assertEquals("SM2", read.getAlgo());
        // The key length comes back as the text "256", not as a number.
        assertEquals("256", read.getLength());

        BaseCertificate cert = new BaseCertificate();
        cert.setCommonName("Li");
        cert.setOrganization("O1");
        cert.setOrganizationUnit("OU1");
        cert.setProvince("P1");
        cert.setCity("C1");
        assertEquals("OU1", P10Util.getBaseCertificateFromP10(P10Util.p10Structure(cert).getP10()).getOrganizationUnit());
        // The organization holds a comma and "CN=Other". The test expects it to stay one escaped
        // value, so the common name is still "Li" and no extra attribute appears.
        cert.setOrganization("Acme, Inc.,CN=Other");
        P10Util.P10Info info = P10Util.p10Structure(cert);
        BaseCertificate back = P10Util.getBaseCertificateFromP10(info.getP10());
        assertEquals("Li", back.getCommonName());
        assertEquals("Acme, Inc.,CN=Other", back.getOrganization());
        // No GIVENNAME attribute may be written into the subject when none was set.
        assertEquals(0, info.getPkCs10().getSubject().getRDNs(BCStyle.GIVENNAME).length);

        // In the Java source "a\\=b" is the DN text a\=b, which must read back unescaped as "a=b".
        // The empty OU must come back as "", not null.
        BaseCertificate odd = P10Util.getBaseCertificateFromP10(P10Util.p10Structure("CN=a\\=b,OU=,O=Acme\\, Inc.,C=CN").getP10());
        assertEquals("a=b", odd.getCommonName());
        assertEquals("", odd.getOrganizationUnit());
        assertEquals("Acme, Inc.", odd.getOrganization());
    }

    @Test
    public void missingRequiredFieldAnswersLocallyWithoutNetwork() throws Exception {
        // Nothing listens on this address: a network call would throw instead of answering.
        DefaultApiClient client = new DefaultApiClient("https://localhost:9/rest", "k", "s");
        // The RevokeRequest has no serial, so the local check answers with error code "400" and
        // names the missing field.
        RevokeResponse response = client.execute(new RevokeRequest());
        assertFalse(response.isSuccess());
        assertEquals("400", response.getErrorCode());
        assertTrue(response.getMsg().contains("serial"));

        // The pkCS10 is set but the nested certificate lacks accountId, so the check must report
        // that nested field.
        PersonalIssueRequest issue = new PersonalIssueRequest();
        issue.setPkCS10("MIIB");
        PersonalSeniorCertificate certificate = new PersonalSeniorCertificate();
        certificate.setExtend("1");
        issue.setPersonalSeniorCertificate(certificate);
        assertTrue(client.execute(issue).getMsg().contains("accountId"));
        // Checking the request must leave the nested certificate's own values unchanged.
        assertEquals("1", certificate.getExtend());
        issue.setPersonalSeniorCertificate(null);
        // A null nested certificate is reported under the field name itself.
        assertTrue(client.execute(issue).getMsg().contains("personalSeniorCertificate"));
    }

    @Test
    public void signIsHmacOverSortedNonEmptyParameters() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "revoke");
        params.put("appKey", "k");
        params.put("empty", "");
        params.put("serial", "0A");
        // Expected signing text: the keys are sorted ascending (appKey, method, serial) and each
        // is followed directly by its value with no separators. "empty" is dropped because its
        // value is empty.
        String text = "appKeykmethodrevokeserial0A";

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signature is the uppercase hex of the HMAC.
        String expected = Hex.toHexString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        assertEquals(expected, ApiUtils.sign(params, "secret", "HMAC-SHA256"));

        HMac sm3 = new HMac(new SM3Digest());
        sm3.init(new KeyParameter("secret".getBytes(StandardCharsets.UTF_8)));
        // text.length() is used as the byte count, which matches only because the text is ASCII.
        sm3.update(text.getBytes(StandardCharsets.UTF_8), 0, text.length());
        byte[] out = new byte[sm3.getMacSize()];
        sm3.doFinal(out, 0);
        assertEquals(Hex.toHexString(out).toUpperCase(), ApiUtils.sign(params, "secret", "HMAC-SM3"));
    }

    @Test
    public void aesAndSm4RoundTripWithTheSecretsKey() throws Exception {
        // The key is derived from the secret text and must be 16 bytes long, the key size for both
        // AES-128 and SM4.
        byte[] key = AesUtils.generateKey("YOUR_SECRET_KEY");
        assertEquals(16, key.length);
        String aes = AesUtils.encrypt("数据 data", key);
        String sm4 = SM4Utils.encrypt("数据 data", key);
        // The same key and text give different ciphertexts under AES and SM4.
        assertNotEquals(aes, sm4);
        assertEquals("数据 data", AesUtils.decrypt(aes, key));
        assertEquals("数据 data", SM4Utils.decrypt(sm4, key));
        // Decrypting with a key derived from another secret must throw, not return text.
        try {
            SM4Utils.decrypt(sm4, AesUtils.generateKey("other"));
            fail("decrypted with another key");
        } catch (Exception expected) {
        }
    }

    @Test
    public void parsersFillResponseAndData() throws Exception {
        // An empty errorCode counts as success, and the nested data object fills the typed data of
        // the response.
        RevokeResponse json = new ObjectJsonParser<RevokeResponse>(RevokeResponse.class, false).parse(
                "{\"requestId\":\"r1\",\"errorCode\":\"\",\"msg\":null,\"data\":{\"serial\":\"0A\",\"result\":true,\"incorrect\":\"0\"}}");
        assertTrue(json.isSuccess());
        assertEquals("r1", json.getRequestId());
        assertEquals("0A", json.getData().getSerial());
        assertTrue(json.getData().getResult());

        // Repeated certificates elements become a list in order, and notAfter in "yyyy-MM-dd
        // HH:mm:ss" form is parsed into a non-null value. Error code "404" makes the response
        // unsuccessful.
        QueryByAccountIdResponse xml = new ObjectXmlParser<QueryByAccountIdResponse>(QueryByAccountIdResponse.class).parse(
                "<response><requestId>r2</requestId><errorCode>404</errorCode><msg>unknown</msg><data><count>2</count>"
                        + "<certificates><certSerial>01</certSerial></certificates><certificates><certSerial>02</certSerial>"
                        + "<notAfter>2027-01-02 03:04:05</notAfter></certificates></data></response>");
        assertFalse(xml.isSuccess());
        assertEquals("unknown", xml.getMsg());
        assertEquals(Integer.valueOf(2), xml.getData().getCount());
        assertEquals("02", xml.getData().getCertificates().get(1).getCertSerial());
        assertNotNull(xml.getData().getCertificates().get(1).getNotAfter());
    }

    @Test
    public void textParamsTurnValuesIntoTextAndLeaveOutEmptyOnes() {
        CertCrlRequest crl = new CertCrlRequest();
        // Date(0) is the epoch. It is expected as text in "yyyy-MM-dd HH:mm:ss", formatted in the
        // JVM's default time zone.
        crl.setStartTime(new Date(0));
        crl.putOtherTextParam("none", null);
        Map<String, String> params = crl.getTextParams();
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(0)), params.get("startTime"));
        // A null extra parameter and an unset field such as accountId are both left out of the
        // map, not sent as empty values.
        assertFalse(params.containsKey("none"));
        assertFalse(new RevokeRequest().getTextParams().containsKey("accountId"));
    }
}
