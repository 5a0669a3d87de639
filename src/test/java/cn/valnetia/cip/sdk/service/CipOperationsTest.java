/*
 * Exercises the cryptographic calls of CipSopApi against a local HTTPS server of its own: SM2 sign
 * and verify, SM2 and symmetric encryption, HMAC, random bytes, PKCS#10 generation, and key pair
 * apply, export, import and recover. Keys are created on the server through apply and then
 * referred to by keyId in later calls. sign and verify take the API as a parameter, so
 * ClientOptionsTest can run them through clients set up in other ways. Credentials, port choice
 * and the checked helper come from CertOperationsTest.
 */
package cn.valnetia.cip.sdk.service;

import cn.valnetia.cip.sdk.DefaultApiClient;
import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipDecryptSm2Request;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipEncryptHMACAlgorithmRequest;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipEncryptSm2Request;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipSignSm2Request;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipVerifySm2Request;
import cn.valnetia.cip.sdk.request.sop.cip.KeyPairApplyRequest;
import cn.valnetia.cip.sdk.request.sop.cip.KeyPairImportRequest;
import cn.valnetia.cip.sdk.request.sop.cip.KeyPairRecoverRequest;
import cn.valnetia.cip.sdk.request.sop.cip.P10GenRequest;
import cn.valnetia.cip.sdk.request.sop.cip.RandomGenRequest;
import cn.valnetia.cip.sdk.request.sop.cip.Sm2PubExportRequest;
import cn.valnetia.cip.sdk.request.sop.cip.SymmetricDecryptRequest;
import cn.valnetia.cip.sdk.request.sop.cip.SymmetricEncryptRequest;
import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipSignSm2Response;
import cn.valnetia.cip.sdk.response.sop.cip.CipKeyDto;
import cn.valnetia.cip.sdk.service.impl.CipSopApiImpl;
import cn.valnetia.cip.sdk.test.P10Util;
import cn.valnetia.easypki.security.SM2BCKeyPair;
import cn.valnetia.easypki.security.SM2BCKeyPairGenerator;
import com.sun.net.httpserver.HttpsServer;
import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.CipStandIn;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import static org.junit.Assert.*;

public class CipOperationsTest {

    /**
     * Mixes non-ASCII and ASCII text as UTF-8 bytes. The ASCII word "data" lets the encryption
     * test look for plaintext in the ciphertext.
     */
    static final byte[] DATA = "原文 data".getBytes(StandardCharsets.UTF_8);
    static HttpsServer server;
    static CipSopApi cip;
    static String url;

    @BeforeClass
    public static void startStandIn() throws Exception {
        int port = CertOperationsTest.freePort();
        server = CipStandIn.start(port, CertOperationsTest.APP_KEY, CertOperationsTest.SECRET);
        url = "https://cip.example:" + port + "/rest";
        cip = new CipSopApiImpl(url, CertOperationsTest.APP_KEY, CertOperationsTest.SECRET);
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    static CipKeyDto apply() throws Exception {
        // Creates a key pair on the server and asserts that incorrect is "0".
        return CertOperationsTest.checked(cip.keyPairApply(new KeyPairApplyRequest()).getData());
    }

    static ApiByteCipSignSm2Response sign(CipSopApi cip, String keyId, byte[] data) throws Exception {
        ApiByteCipSignSm2Request request = new ApiByteCipSignSm2Request();
        request.setKeyId(keyId);
        request.setData(data);
        // Returns the raw response, so callers can inspect error codes as well as the signature
        // bytes.
        return cip.SDF_InternalSign_ECC(request);
    }

    /**
     * Reads the boolean verification result from the response data.
     */
    static boolean verify(CipSopApi cip, String keyId, byte[] data, byte[] signature) throws Exception {
        ApiByteCipVerifySm2Request request = new ApiByteCipVerifySm2Request();
        request.setKeyId(keyId);
        request.setData(data);
        request.setSignature(signature);
        return cip.SDF_InternalVerify_ECC(request).getData().getResult();
    }

    @Test
    public void signatureHoldsOnlyForTheSignedData() throws Exception {
        String keyId = apply().getKeyId();
        byte[] signature = sign(cip, keyId, DATA).getData().getData();
        assertTrue(verify(cip, keyId, DATA, signature));
        // The same signature over other bytes must not verify.
        assertFalse(verify(cip, keyId, "other".getBytes(StandardCharsets.UTF_8), signature));
    }

    @Test
    public void encryptionRoundTrips() throws Exception {
        ApiByteCipEncryptSm2Request encrypt = new ApiByteCipEncryptSm2Request();
        encrypt.setKeyId(apply().getKeyId());
        encrypt.setData(DATA);
        byte[] cipherText = cip.SDF_EncryptWithPadding(encrypt).getData().getData();
        // ISO_8859_1 maps each byte to one char, so a search for "data" finds the plaintext bytes
        // if they were left in the ciphertext.
        assertFalse(new String(cipherText, StandardCharsets.ISO_8859_1).contains("data"));
        ApiByteCipDecryptSm2Request decrypt = new ApiByteCipDecryptSm2Request();
        decrypt.setKeyId(encrypt.getKeyId());
        decrypt.setData(cipherText);
        assertArrayEquals(DATA, cip.SDF_DecryptWithUnpadding(decrypt).getData().getData());

        // Sixteen ASCII characters give a 16-byte key.
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        SymmetricEncryptRequest symmetricEncrypt = new SymmetricEncryptRequest();
        symmetricEncrypt.setKey(key);
        symmetricEncrypt.setData(DATA);
        SymmetricDecryptRequest symmetricDecrypt = new SymmetricDecryptRequest();
        symmetricDecrypt.setKey(key);
        // The ciphertext from symmetricEncrypt goes straight into the decrypt request.
        symmetricDecrypt.setData(cip.symmetricEncrypt(symmetricEncrypt).getData().getData());
        assertArrayEquals(DATA, cip.symmetricDecrypt(symmetricDecrypt).getData().getData());
    }

    @Test
    public void hmacIsHmacSm3() throws Exception {
        byte[] key = "hmac key".getBytes(StandardCharsets.UTF_8);
        // The expected value is computed locally with BouncyCastle HMAC over SM3, which gives 32
        // bytes.
        HMac hmac = new HMac(new SM3Digest());
        hmac.init(new KeyParameter(key));
        hmac.update(DATA, 0, DATA.length);
        byte[] expected = new byte[hmac.getMacSize()];
        hmac.doFinal(expected, 0);
        ApiByteCipEncryptHMACAlgorithmRequest request = new ApiByteCipEncryptHMACAlgorithmRequest();
        request.setKey(key);
        request.setData(DATA);
        assertArrayEquals(expected, cip.HMAC_ALGORITHM(request).getData().getData());
    }

    @Test
    public void randomGivesTheAskedLengthAnewEachCall() throws Exception {
        RandomGenRequest request = new RandomGenRequest();
        request.setLength(24);
        byte[] first = cip.random(request).getData().getData();
        assertEquals(24, first.length);
        // Two calls with the same request must give different bytes; with 24 random bytes a chance
        // match is about 2^-192.
        assertFalse(java.util.Arrays.equals(first, cip.random(request).getData().getData()));
    }

    @Test
    public void p10genReadsBackWithItsSubject() throws Exception {
        P10GenRequest request = new P10GenRequest();
        request.setKeyId(apply().getKeyId());
        request.setSubject("CN=Server,OU=Ops,O=Org,L=Nanjing,ST=Jiangsu,C=CN");
        // p10gen returns DER bytes. They are Base64-encoded because getBaseCertificateFromP10
        // takes the same Base64 text that p10Structure produces.
        BaseCertificate read = P10Util.getBaseCertificateFromP10(Base64.encodeBase64String(cip.p10gen(request).getData().getData()));
        assertEquals("Server", read.getCommonName());
        assertEquals("SM2", read.getAlgo());
        assertEquals("256", read.getLength());
    }

    @Test
    public void keyPairsExportImportAndRecover() throws Exception {
        CipKeyDto applied = apply();
        Sm2PubExportRequest export = new Sm2PubExportRequest();
        export.setKeyId(applied.getKeyId());
        // Exporting the public key must return the bytes that apply gave.
        assertArrayEquals(applied.getPublicKey(), cip.sm2PubExport(export).getData().getPublicKey());

        // A key pair generated locally is imported, the server signs with it, and the signature is
        // checked locally with SM3withSM2 and the local public key.
        SM2BCKeyPair pair = SM2BCKeyPairGenerator.generateKeyPair();
        KeyPairImportRequest importRequest = new KeyPairImportRequest();
        importRequest.setPublicKey(pair.getBCECPublicKey().getEncoded());
        importRequest.setPrivateKey(pair.getBCECPrivateKey().getEncoded());
        String imported = CertOperationsTest.checked(cip.keyPairImport(importRequest).getData()).getKeyId();
        Signature verifier = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
        verifier.initVerify(pair.getBCECPublicKey());
        verifier.update(DATA);
        assertTrue(verifier.verify(sign(cip, imported, DATA).getData().getData()));

        // The recovered private key arrives as PKCS#8. A local signature made with it must pass
        // the server's verify under the original keyId, which shows that the recovered key
        // matches.
        KeyPairRecoverRequest recover = new KeyPairRecoverRequest();
        recover.setKeyId(applied.getKeyId());
        byte[] privateKey = cip.keyPairRecover(recover).getData().getPrivateKey();
        Signature signer = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
        signer.initSign(KeyFactory.getInstance("EC", new BouncyCastleProvider()).generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
        signer.update(DATA);
        assertTrue(verify(cip, applied.getKeyId(), DATA, signer.sign()));
    }

    @Test
    public void unknownKeyAndMissingFieldComeBackUnsuccessful() throws Exception {
        // An unknown keyId gives "404" and echoes the id.
        ApiByteCipSignSm2Response unknown = sign(cip, "no-such-key", DATA);
        assertEquals("404", unknown.getErrorCode());
        assertTrue(unknown.getMsg(), unknown.getMsg().contains("no-such-key"));
        DefaultApiClient unchecked = new DefaultApiClient(url, CertOperationsTest.APP_KEY, CertOperationsTest.SECRET);
        // With the local request check turned off, the null data reaches the server, which answers
        // "400" and names data.
        unchecked.setNeedCheckRequest(false);
        ApiByteCipSignSm2Response missing = sign(new CipSopApiImpl(unchecked), apply().getKeyId(), null);
        assertEquals("400", missing.getErrorCode());
        assertTrue(missing.getMsg(), missing.getMsg().contains("data"));
    }
}
