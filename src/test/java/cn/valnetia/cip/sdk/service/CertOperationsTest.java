/*
 * Exercises certificate issuance, lookup, postponement, reissue, revocation, counting, CRL
 * increments and key-id lookup against a local HTTPS server that CipStandIn.start launches once
 * per class on a free port. The static helpers build PKCS#10 requests from a fixed subject with a
 * chosen CN, issue personal certificates, and through checked assert that each result's incorrect
 * field is "0". All tests share one server, so state persists between them; each test uses its own
 * accountId so that counts do not mix. Other test classes reuse APP_KEY, SECRET, freePort, p10,
 * issue and checked.
 */
package cn.valnetia.cip.sdk.service;

import cn.valnetia.cip.sdk.DefaultApiClient;
import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;
import cn.valnetia.cip.sdk.dto.cert.PersonalSeniorCertificate;
import cn.valnetia.cip.sdk.request.sop.CertCheckBySerialRequest;
import cn.valnetia.cip.sdk.request.sop.CertKeyByTimeStampRequest;
import cn.valnetia.cip.sdk.request.sop.CertQueryBySerialRequest;
import cn.valnetia.cip.sdk.request.sop.CertReIssueRequest;
import cn.valnetia.cip.sdk.request.sop.PostponeRequest;
import cn.valnetia.cip.sdk.request.sop.QueryByAccountIdRequest;
import cn.valnetia.cip.sdk.request.sop.RevokeRequest;
import cn.valnetia.cip.sdk.request.sop.ServerCertIssueRequest;
import cn.valnetia.cip.sdk.request.sop.crl.CertCrlRequest;
import cn.valnetia.cip.sdk.request.sop.enterprise.EnterpriseIssueRequest;
import cn.valnetia.cip.sdk.request.sop.personal.PersonalIssueRequest;
import cn.valnetia.cip.sdk.response.sop.CertIssueDto;
import cn.valnetia.cip.sdk.response.sop.CertKeyDto;
import cn.valnetia.cip.sdk.response.sop.CertStatusDto;
import cn.valnetia.cip.sdk.response.sop.QueryByAccountIdResponse;
import cn.valnetia.cip.sdk.response.sop.RevokeResponse;
import cn.valnetia.cip.sdk.response.sop.personal.PersonalIssueResponse;
import cn.valnetia.cip.sdk.service.impl.CertCrlApiImpl;
import cn.valnetia.cip.sdk.service.impl.CertSopApiImpl;
import cn.valnetia.cip.sdk.service.impl.EnterpriseCertSopApiImpl;
import cn.valnetia.cip.sdk.service.impl.PersonalCertSopApiImpl;
import cn.valnetia.cip.sdk.test.P10Util;
import com.sun.net.httpserver.HttpsServer;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.CipStandIn;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import static org.junit.Assert.*;

public class CertOperationsTest {

    /**
     * The same key and secret are given to the server and to every client, so signatures match
     * unless a test changes them on purpose.
     */
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String SECRET = "YOUR_SECRET_KEY";
    static HttpsServer server;
    static String url;
    static CertSopApi certSopApi;
    static PersonalCertSopApi personalApi;

    @BeforeClass
    public static void startStandIn() throws Exception {
        int port = freePort();
        server = CipStandIn.start(port, APP_KEY, SECRET);
        // The port in the URL must be the one the server was started on.
        url = "https://cip.example:" + port + "/rest";
        // certSopApi is built from URL, key and secret, while personalApi wraps a
        // DefaultApiClient, so both ways of building a client are exercised.
        certSopApi = new CertSopApiImpl(url, APP_KEY, SECRET);
        personalApi = new PersonalCertSopApiImpl(new DefaultApiClient(url, APP_KEY, SECRET));
    }

    @AfterClass
    public static void stopStandIn() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    static int freePort() throws Exception {
        // Port 0 lets the OS choose a free port. The socket is closed by try-with-resources, so
        // the port is released before the server binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static P10Util.P10Info p10(String cn) throws Exception {
        // Only the CN varies, and every other subject attribute is fixed.
        return P10Util.p10Structure("CN=" + cn + ",OU=Dev,O=Org,L=Nanjing,ST=Jiangsu,C=CN");
    }

    /**
     * Uses the shared personalApi and returns the already checked data. The overload below returns
     * the raw response, for callers that need the body, the error or a client of their own.
     */
    static CertIssueDto issue(String cn, String accountId) throws Exception {
        return checked(issue(personalApi, cn, accountId).getData());
    }

    static PersonalIssueResponse issue(PersonalCertSopApi api, String cn, String accountId) throws Exception {
        PersonalIssueRequest request = new PersonalIssueRequest();
        PersonalSeniorCertificate certificate = new PersonalSeniorCertificate();
        certificate.setAccountId(accountId);
        request.setPersonalSeniorCertificate(certificate);
        request.setPkCS10(p10(cn).getP10());
        return api.issue(request);
    }

    /**
     * Fails the test on null data or when incorrect is not "0", and returns the same object so
     * calls can be chained.
     */
    static <D extends cn.valnetia.cip.sdk.response.sop.ResultDto> D checked(D data) {
        assertNotNull(data);
        assertEquals("0", data.getIncorrect());
        return data;
    }

    static X509Certificate x509(String base64) throws Exception {
        // A BouncyCastle provider instance parses the certificate, so its SM2 public key becomes a
        // BouncyCastle EC key that the reissue test can cast.
        return (X509Certificate) CertificateFactory.getInstance("X.509", new org.bouncycastle.jce.provider.BouncyCastleProvider())
                .generateCertificate(new ByteArrayInputStream(Base64.decodeBase64(base64)));
    }

    static CertStatusDto check(String serial) throws Exception {
        CertCheckBySerialRequest request = new CertCheckBySerialRequest();
        request.setSerial(serial);
        return checked(certSopApi.checkBySerial(request).getData());
    }

    static RevokeResponse revoke(String serial) throws Exception {
        RevokeRequest request = new RevokeRequest();
        request.setSerial(serial);
        return certSopApi.revoke(request);
    }

    @Test
    public void issuedCertificatesCarryTheSubjectOfTheirPkcs10() throws Exception {
        CertIssueDto personal = issue("Alice", "acc-issue");
        assertTrue(x509(personal.getSignatureCert()).getSubjectX500Principal().getName().contains("CN=Alice"));
        assertNotNull(x509(personal.getEncryptionCert()));
        assertNotNull(personal.getEncryptionPrivateKey());

        // The same accountId-only certificate object is reused for the enterprise and the
        // server-certificate requests.
        BaseCertificate certificate = new BaseCertificate();
        certificate.setAccountId("acc-issue");
        EnterpriseIssueRequest enterprise = new EnterpriseIssueRequest();
        enterprise.setCertificate(certificate);
        enterprise.setPkCS10(p10("Acme").getP10());
        CertIssueDto issued = checked(new EnterpriseCertSopApiImpl(url, APP_KEY, SECRET).issue(enterprise).getData());
        assertTrue(x509(issued.getSignatureCert()).getSubjectX500Principal().getName().contains("CN=Acme"));

        ServerCertIssueRequest server = new ServerCertIssueRequest();
        server.setCertificate(certificate);
        server.setPkCS10(p10("www.example.org").getP10());
        CertIssueDto serverCert = checked(certSopApi.issueServerCert(server).getData());
        assertTrue(x509(serverCert.getSignatureCert()).getSubjectX500Principal().getName().contains("CN=www.example.org"));

        CertQueryBySerialRequest query = new CertQueryBySerialRequest();
        query.setSerial(personal.getSerial());
        // Querying by serial must return the subject, the accountId and a status of "VALID" for a
        // newly issued certificate.
        BaseCertificate queried = checked(certSopApi.queryBySerial(query).getData()).getCertificate();
        assertEquals(personal.getSerial(), queried.getCertSerial());
        assertEquals("Alice", queried.getCommonName());
        assertEquals("acc-issue", queried.getAccountId());
        assertEquals("VALID", queried.getStatus());
    }

    @Test
    public void postponeKeepsSubjectAndKeyUnderANewSerial() throws Exception {
        CertIssueDto issued = issue("Bob", "acc-postpone");
        PostponeRequest request = new PostponeRequest();
        request.setSerial(issued.getSerial());
        // The duration is sent as the text "730".
        request.setDuration("730");
        CertIssueDto postponed = checked(certSopApi.postpone(request).getData());
        assertNotEquals(issued.getSerial(), postponed.getSerial());
        X509Certificate before = x509(issued.getSignatureCert());
        X509Certificate after = x509(postponed.getSignatureCert());
        assertEquals(before.getSubjectX500Principal(), after.getSubjectX500Principal());
        assertEquals(before.getPublicKey(), after.getPublicKey());
        // 300L makes the product long: 300·24·3600·1000 = 25,920,000,000 ms, which would overflow
        // int. The new notAfter must be more than about 300 days later.
        assertTrue(after.getNotAfter().getTime() - before.getNotAfter().getTime() > 300L * 24 * 3600 * 1000);
    }

    @Test
    public void reissueUsesTheNewKeyAndRevokesTheOldCertificate() throws Exception {
        CertIssueDto issued = issue("Carol", "acc-reissue");
        P10Util.P10Info info = p10("Carol");
        CertReIssueRequest request = new CertReIssueRequest();
        request.setSerial(issued.getSerial());
        request.setPkCS10(info.getP10());
        assertEquals(issued.getSerial(), request.getSerial());
        CertIssueDto reissued = checked(certSopApi.reIssue(request).getData());
        // The reissued certificate must carry the key of the new PKCS#10, compared as the EC point
        // Q.
        assertEquals(info.getSm2PublicKey().getQ(), ((org.bouncycastle.jce.interfaces.ECPublicKey) x509(reissued.getSignatureCert()).getPublicKey()).getQ());
        // Reissue must revoke the old serial.
        assertEquals("REVOKED", check(issued.getSerial()).getStatus());
        assertTrue(check(reissued.getSerial()).getResult());
    }

    @Test
    public void countAndCrlReflectWhatWasIssuedAndRevoked() throws Exception {
        // Milliseconds are dropped so that start equals the second-precision text the CRL request
        // sends.
        Date start = new Date(System.currentTimeMillis() / 1000 * 1000);
        String kept = issue("Dan", "acc-count").getSerial();
        String revoked = issue("Eve", "acc-count").getSerial();
        assertTrue(checked(revoke(revoked).getData()).getResult());
        assertFalse(check(revoked).getResult());

        QueryByAccountIdRequest count = new QueryByAccountIdRequest();
        count.setAccountId("acc-count");
        QueryByAccountIdResponse counted = certSopApi.countByClientId(count);
        // Both certificates count, the revoked one included.
        assertEquals(Integer.valueOf(2), checked(counted.getData()).getCount());
        assertEquals(2, counted.getData().getCertificates().size());

        CertCrlRequest crl = new CertCrlRequest();
        crl.setStartTime(start);
        java.util.Map<String, String> revokedCerts = checked(new CertCrlApiImpl(url, APP_KEY, SECRET).getCrlIncrement(crl).getData()).getRevokedCerts();
        assertTrue(revokedCerts.containsKey(revoked));
        assertFalse(revokedCerts.containsKey(kept));
        // A start one minute in the future must leave the just-revoked serial out of the
        // increment.
        crl.setStartTime(new Date(System.currentTimeMillis() + 60000));
        assertNull(new CertCrlApiImpl(url, APP_KEY, SECRET).getCrlIncrement(crl).getData().getRevokedCerts().get(revoked));
    }

    @Test
    public void certKeyIdIsTheKeysSha1WithTheStatusAtThatTime() throws Exception {
        PersonalIssueRequest issue = new PersonalIssueRequest();
        PersonalSeniorCertificate certificate = new PersonalSeniorCertificate();
        certificate.setAccountId("acc-key");
        issue.setPersonalSeniorCertificate(certificate);
        P10Util.P10Info info = p10("Frank");
        issue.setPkCS10(info.getP10());
        String serial = personalApi.issue(issue).getData().getSerial();
        // The timestamp is taken before revocation, and the 5 ms sleep makes the revocation time
        // strictly later.
        long beforeRevoke = System.currentTimeMillis();
        Thread.sleep(5);
        revoke(serial);

        CertKeyByTimeStampRequest request = new CertKeyByTimeStampRequest();
        request.setCertSerial(serial);
        request.setMethodName("sign");
        request.setTimestamp(beforeRevoke);
        CertKeyDto key = certSopApi.certKeyIdByTimestamp(request).getData();
        // The key id is the SHA-1 hex of the raw public-key bits inside SubjectPublicKeyInfo, not
        // of the whole DER encoding.
        byte[] publicKey = SubjectPublicKeyInfo.getInstance(info.getSm2PublicKey().getEncoded()).getPublicKeyData().getBytes();
        assertEquals(DigestUtils.sha1Hex(publicKey), key.getKeyId());
        assertEquals("VALID", key.getCertStatus());
        // At the current time the same key reports "REVOKED", so the status follows the timestamp.
        request.setTimestamp(System.currentTimeMillis());
        assertEquals("REVOKED", certSopApi.certKeyIdByTimestamp(request).getData().getCertStatus());
    }

    @Test
    public void badCallsComeBackUnsuccessfulWithTheReason() throws Exception {
        RevokeRequest request = new RevokeRequest();
        request.setSerial(issue("Grace", "acc-errors").getSerial());
        // A wrong secret must give an unsuccessful reply whose message mentions sign. The server
        // text is passed as the assertion message so that failures show it.
        RevokeResponse badSign = new CertSopApiImpl(url, APP_KEY, "wrong").revoke(request);
        assertFalse(badSign.isSuccess());
        assertTrue(badSign.getMsg(), badSign.getMsg().contains("sign"));
        // An unknown appKey gives "401" and names appKey.
        RevokeResponse badKey = new CertSopApiImpl(url, "nobody", SECRET).revoke(request);
        assertEquals("401", badKey.getErrorCode());
        assertTrue(badKey.getMsg(), badKey.getMsg().contains("appKey"));

        assertTrue(revoke(request.getSerial()).isSuccess());
        // A second revoke of the same serial fails and says it was revoked.
        RevokeResponse twice = revoke(request.getSerial());
        assertFalse(twice.isSuccess());
        assertTrue(twice.getMsg(), twice.getMsg().contains("revoked"));

        // An unknown serial gives "404" and echoes the serial.
        RevokeResponse unknown = revoke("ABCDEF");
        assertEquals("404", unknown.getErrorCode());
        assertTrue(unknown.getMsg(), unknown.getMsg().contains("ABCDEF"));
    }
}
