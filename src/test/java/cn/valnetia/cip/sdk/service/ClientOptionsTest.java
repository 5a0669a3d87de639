/*
 * Checks DefaultApiClient options end to end against a local HTTPS server: address-list failover
 * and recovery threads, AES and SM4 encrypted calls, the xml format, simplified JSON, gzip,
 * HMAC-SM3 signing, multipart uploads, the SSL-check switch and the business error logger. Most
 * tests route a key apply and sign, or a random request, through a configured client and check the
 * outcome against a client built with plain settings. Two tests change JVM-wide state (the default
 * SSL socket factory and a logger handler) and restore it in finally blocks.
 */
package cn.valnetia.cip.sdk.service;

import cn.valnetia.cip.sdk.ApiException;
import cn.valnetia.cip.sdk.ApiUploadRequest;
import cn.valnetia.cip.sdk.DefaultApiClient;
import cn.valnetia.cip.sdk.FileItem;
import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;
import cn.valnetia.cip.sdk.request.sop.CertQueryBySerialRequest;
import cn.valnetia.cip.sdk.request.sop.QueryByAccountIdRequest;
import cn.valnetia.cip.sdk.request.sop.RevokeRequest;
import cn.valnetia.cip.sdk.request.sop.ServerCertIssueRequest;
import cn.valnetia.cip.sdk.request.sop.cip.KeyPairApplyRequest;
import cn.valnetia.cip.sdk.request.sop.cip.RandomGenRequest;
import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipSignSm2Response;
import cn.valnetia.cip.sdk.response.sop.cip.KeyPairApplyResponse;
import cn.valnetia.cip.sdk.response.sop.personal.PersonalIssueResponse;
import cn.valnetia.cip.sdk.response.sop.cip.RandomGenResponse;
import cn.valnetia.cip.sdk.service.impl.CertSopApiImpl;
import cn.valnetia.cip.sdk.service.impl.CipSopApiImpl;
import cn.valnetia.cip.sdk.service.impl.PersonalCertSopApiImpl;
import com.sun.net.httpserver.HttpsServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.CipStandIn;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static cn.valnetia.cip.sdk.service.CertOperationsTest.APP_KEY;
import static cn.valnetia.cip.sdk.service.CertOperationsTest.SECRET;
import static org.junit.Assert.*;

public class ClientOptionsTest {

    static HttpsServer server;
    static String url;

    @BeforeClass
    public static void startStandIn() throws Exception {
        int port = CertOperationsTest.freePort();
        server = CipStandIn.start(port, APP_KEY, SECRET);
        url = "https://cip.example:" + port + "/rest";
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    /** Makes a key and signs through the client, and checks the signature with a plain client. */
    static KeyPairApplyResponse signAndVerify(DefaultApiClient client) throws Exception {
        CipSopApi api = new CipSopApiImpl(client);
        KeyPairApplyResponse applied = api.keyPairApply(new KeyPairApplyRequest());
        String keyId = applied.getData().getKeyId();
        ApiByteCipSignSm2Response signed = CipOperationsTest.sign(api, keyId, CipOperationsTest.DATA);
        assertTrue(signed.getMsg(), signed.isSuccess());
        // Verification goes through a client with default options, so the signature must be valid
        // regardless of how the signing client was set up.
        CipSopApi plain = new CipSopApiImpl(url, APP_KEY, SECRET);
        assertTrue(CipOperationsTest.verify(plain, keyId, CipOperationsTest.DATA, signed.getData().getData()));
        return applied;
    }

    static byte[] random(DefaultApiClient client, RandomGenRequest request) throws Exception {
        // Sets the length to 12 on whatever request is passed in, including upload subclasses.
        request.setLength(12);
        RandomGenResponse response = new CipSopApiImpl(client).random(request);
        assertTrue(response.getMsg(), response.isSuccess());
        return response.getData().getData();
    }

    @Test
    public void addressListFailsOverToTheHostThatIsUp() throws Exception {
        int otherPort = CertOperationsTest.freePort();
        HttpsServer other = CipStandIn.start(otherPort, APP_KEY, SECRET);
        DefaultApiClient client = new DefaultApiClient(Arrays.asList("cip.example:" + otherPort, url.substring(8, url.indexOf("/rest"))), APP_KEY, SECRET);
        assertEquals(12, random(client, new RandomGenRequest()).length);
        // With the first host stopped, each of the following calls must still succeed through the
        // remaining host.
        other.stop(0);
        for (int i = 0; i < 8; i++) {
            assertEquals(12, random(client, new RandomGenRequest()).length);
        }
        try {
            // A list whose only host is down must make the constructor itself throw ApiException.
            new DefaultApiClient(Collections.singletonList("cip.example:" + otherPort), APP_KEY, SECRET);
            fail("no host is up");
        } catch (ApiException expected) {
        }
    }

    /**
     * Finds live threads whose class is nested in DefaultApiClient, since their binary names start
     * with "DefaultApiClient$".
     */
    static List<Thread> recoveryThreads() {
        List<Thread> threads = new ArrayList<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(DefaultApiClient.class.getName() + "$")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void addressFailuresShareOneDaemonRecoveryAndLocalErrorsKeepTheAddress() throws Exception {
        int firstPort = CertOperationsTest.freePort();
        HttpsServer first = CipStandIn.start(firstPort, APP_KEY, SECRET);
        int secondPort = CertOperationsTest.freePort();
        HttpsServer second = CipStandIn.start(secondPort, APP_KEY, SECRET);
        DefaultApiClient client = new DefaultApiClient(Arrays.asList("cip.example:" + firstPort, "cip.example:" + secondPort), APP_KEY, SECRET);
        // Both hosts are stopped after the client is built, and the thread count is taken only
        // then, so the count covers only threads started by the failing calls.
        first.stop(0);
        second.stop(0);
        int before = recoveryThreads().size();
        RandomGenRequest request = new RandomGenRequest();
        request.setLength(12);
        for (int i = 0; i < 2; i++) {
            try {
                new CipSopApiImpl(client).random(request);
                fail("both hosts are down");
            } catch (ApiException expected) {
            }
        }
        List<Thread> threads = recoveryThreads();
        // Two failing calls on one client must add exactly one recovery thread, and it must be a
        // daemon so it cannot keep the JVM running.
        assertEquals(before + 1, threads.size());
        for (Thread thread : threads) {
            assertTrue(thread.isDaemon());
        }

        // An unsupported encMethod fails before anything is sent: the address stays in use.
        DefaultApiClient des = new DefaultApiClient(Collections.singletonList(url.substring(8, url.indexOf("/rest"))), APP_KEY, SECRET, "DES", true);
        for (int i = 0; i < 2; i++) {
            try {
                new CipSopApiImpl(des).random(request);
                fail("DES is not supported");
            } catch (RuntimeException expected) {
                // The local failure arrives as a RuntimeException whose cause is an ApiException.
                assertTrue(expected.getCause() instanceof ApiException);
            }
        }
    }

    @Test
    public void encryptedCallsGiveThePlainResult() throws Exception {
        // The same sign and verify path must work with AES and with SM4 encryption.
        signAndVerify(new DefaultApiClient(url, APP_KEY, SECRET, "AES", true));
        signAndVerify(new DefaultApiClient(url, APP_KEY, SECRET, "SM4", true));
    }

    @Test
    public void encryptedRepliesHoldingAnObjectOrListParse() throws Exception {
        String serial = CertOperationsTest.issue(new PersonalCertSopApiImpl(url, APP_KEY, SECRET), "Ivy", "acc-enc").getData().getSerial();
        CertQueryBySerialRequest query = new CertQueryBySerialRequest();
        query.setSerial(serial);
        // An encrypted reply carrying a nested object (AES) and one carrying a list (SM4) must
        // both parse into typed data.
        BaseCertificate queried = new CertSopApiImpl(new DefaultApiClient(url, APP_KEY, SECRET, "AES", true)).queryBySerial(query).getData().getCertificate();
        assertEquals(serial, queried.getCertSerial());
        assertEquals("Ivy", queried.getCommonName());
        QueryByAccountIdRequest count = new QueryByAccountIdRequest();
        count.setAccountId("acc-enc");
        assertEquals(serial, new CertSopApiImpl(new DefaultApiClient(url, APP_KEY, SECRET, "SM4", true)).countByClientId(count).getData().getCertificates().get(0).getCertSerial());
    }

    @Test
    public void encryptedRequestLeavesOutUnsetCertificateFields() throws Exception {
        // Only accountId and algo are set; the server must still accept the encrypted issue
        // request.
        BaseCertificate certificate = new BaseCertificate();
        certificate.setAccountId("acc-enc");
        certificate.setAlgo("SM2");
        ServerCertIssueRequest request = new ServerCertIssueRequest();
        request.setCertificate(certificate);
        request.setPkCS10(CertOperationsTest.p10("www.example.org").getP10());
        assertTrue(new CertSopApiImpl(new DefaultApiClient(url, APP_KEY, SECRET, "AES", true)).issueServerCert(request).isSuccess());
    }

    @Test
    public void xmlSimplifiedJsonGzipAndSm3SignGiveThePlainResult() throws Exception {
        // "xml" selects the XML format for the same round trip.
        signAndVerify(new DefaultApiClient(url, APP_KEY, SECRET, "xml"));
        DefaultApiClient simplified = new DefaultApiClient(url, APP_KEY, SECRET);
        simplified.setUseSimplifyJson(true);
        signAndVerify(simplified);
        // An issue without medium: its null is written, and left out when simplified.
        assertTrue(CertOperationsTest.issue(new PersonalCertSopApiImpl(url, APP_KEY, SECRET), "A", "acc").getBody().contains("null"));
        PersonalIssueResponse issued = CertOperationsTest.issue(new PersonalCertSopApiImpl(simplified), "A", "acc");
        assertTrue(issued.isSuccess());
        assertFalse(issued.getBody().contains("null"));
        DefaultApiClient gzip = new DefaultApiClient(url, APP_KEY, SECRET);
        gzip.setUseGzipEncoding(true);
        signAndVerify(gzip);
        // This constructor form selects "HMAC-SM3" as the sign method.
        signAndVerify(new DefaultApiClient(url, APP_KEY, SECRET, "json", 15000, 60000, "HMAC-SM3"));
    }

    /**
     * Turns a random request into an upload that carries either a single-file map or a file-list
     * map, with the other map null. The text parameter (length) must still reach the server as
     * multipart.
     */
    static class UploadRequest extends RandomGenRequest implements ApiUploadRequest<RandomGenResponse> {
        final boolean asList;

        UploadRequest(boolean asList) {
            this.asList = asList;
        }

        @Override
        public Map<String, FileItem> getFileParams() {
            return asList ? null : Collections.singletonMap("file", new FileItem("a.txt", new byte[]{1, 2}));
        }

        @Override
        public Map<String, List<FileItem>> getFileListParams() {
            return asList ? Collections.singletonMap("files", Arrays.asList(new FileItem("a", new byte[]{1}), new FileItem("b", new byte[]{2}))) : null;
        }
    }

    @Test
    public void uploadsSendTextParametersAsMultipart() throws Exception {
        DefaultApiClient client = new DefaultApiClient(url, APP_KEY, SECRET);
        assertEquals(12, random(client, new UploadRequest(false)).length);
        assertEquals(12, random(client, new UploadRequest(true)).length);
    }

    @Test
    public void ignoreSslCheckAndLoggerSwitches() throws Exception {
        // Keeps the current default factory so that finally can restore it.
        SSLSocketFactory trusting = HttpsURLConnection.getDefaultSSLSocketFactory();
        TrustManagerFactory none = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A trust manager built on an empty key store has no trust anchors, so the server's
        // certificate fails validation and the call throws IOException.
        KeyStore empty = KeyStore.getInstance(KeyStore.getDefaultType());
        empty.load(null, null);
        none.init(empty);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, none.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        DefaultApiClient client = new DefaultApiClient(url, APP_KEY, SECRET);
        try {
            try {
                random(client, new RandomGenRequest());
                fail("untrusted certificate accepted");
            } catch (java.io.IOException expected) {
            }
            // With the SSL check off, the same client must succeed despite the default factory.
            client.setIgnoreSSLCheck(true);
            assertEquals(12, random(client, new RandomGenRequest()).length);
        } finally {
            client.setIgnoreSSLCheck(false);
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting);
        }

        final List<LogRecord> records = new ArrayList<LogRecord>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                records.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // Collects records sent to the "sdk.biz.err" logger. The revoke of an unknown serial must
        // log exactly one record, and none once setNeedEnableLogger(false) is called.
        Logger.getLogger("sdk.biz.err").addHandler(handler);
        RevokeRequest revoke = new RevokeRequest();
        revoke.setSerial("ABCDEF");
        try {
            assertFalse(new CertSopApiImpl(client).revoke(revoke).isSuccess());
            assertEquals(1, records.size());
            client.setNeedEnableLogger(false);
            assertFalse(new CertSopApiImpl(client).revoke(revoke).isSuccess());
            assertEquals(1, records.size());
        } finally {
            // Restores the logger switch and removes the handler, so other tests see the default
            // state.
            client.setNeedEnableLogger(true);
            Logger.getLogger("sdk.biz.err").removeHandler(handler);
        }
    }
}
