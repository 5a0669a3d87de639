/*
 * Part of a stand-in for the remote CIP service, which cannot be had here: the cryptographic
 * operations of model "cip", with SM2 key pairs kept in memory under a keyId.
 */
package standin;

import cn.valnetia.easypki.pkcs10.PKCS10CertificateRequestBuilder;
import cn.valnetia.easypki.security.SM2BCKeyPair;
import cn.valnetia.easypki.security.SM2BCKeyPairGenerator;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.security.*;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static standin.CipStandIn.*;

class Cip {

    private final SecureRandom random = new SecureRandom();
    private final Map<String, KeyPair> keys = new ConcurrentHashMap<String, KeyPair>();

    /** The reply data of a cip method, or null when the method is not one of them. */
    Map<String, Object> call(String method, Map<String, String> p) throws Exception {
        if ("keyPairApply".equals(method)) {
            SM2BCKeyPair pair = SM2BCKeyPairGenerator.generateKeyPair();
            return data("keyId", keep(new KeyPair(pair.getBCECPublicKey(), pair.getBCECPrivateKey())),
                    "publicKey", b64(pair.getBCECPublicKey().getEncoded()));
        } else if ("keyPairImport".equals(method)) {
            KeyPair pair;
            try {
                KeyFactory kf = KeyFactory.getInstance("EC", BC);
                pair = new KeyPair(kf.generatePublic(new X509EncodedKeySpec(bytes(p, "publicKey"))),
                        kf.generatePrivate(new PKCS8EncodedKeySpec(bytes(p, "privateKey"))));
            } catch (java.security.spec.InvalidKeySpecException e) {
                throw new Fail("400", "bad key: " + e.getMessage());
            }
            Signature s = Signature.getInstance("SM3withSM2", BC);
            s.initSign(pair.getPrivate());
            byte[] sig = s.sign();
            s.initVerify(pair.getPublic());
            if (!s.verify(sig)) {
                throw new Fail("400", "publicKey and privateKey are not one pair");
            }
            return data("keyId", keep(pair));
        } else if ("sm2PubExport".equals(method) || "keyPairRecover".equals(method)) {
            KeyPair pair = key(p);
            return data("keyId", p.get("keyId"), "publicKey", b64(pair.getPublic().getEncoded()),
                    "privateKey", "keyPairRecover".equals(method) ? b64(pair.getPrivate().getEncoded()) : null);
        } else if ("sign".equals(method) || "verify".equals(method)) {
            KeyPair pair = key(p);
            Signature s = Signature.getInstance("SM3withSM2", BC);
            if ("sign".equals(method)) {
                s.initSign(pair.getPrivate());
                s.update(bytes(p, "data"));
                return data("data", b64(s.sign()));
            }
            s.initVerify(pair.getPublic());
            s.update(bytes(p, "data"));
            byte[] signature = bytes(p, "signature");
            boolean ok;
            try {
                ok = s.verify(signature);
            } catch (java.security.SignatureException e) {
                ok = false;
            }
            return data("result", ok);
        } else if ("encrypt".equals(method) || "decrypt".equals(method)) {
            KeyPair pair = key(p);
            boolean enc = "encrypt".equals(method);
            Cipher c = Cipher.getInstance("SM2", BC);
            c.init(enc ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, enc ? pair.getPublic() : pair.getPrivate());
            return data("data", b64(run(c, bytes(p, "data"))));
        } else if ("hmac".equals(method)) {
            Mac mac = Mac.getInstance("HMACSM3", BC);
            mac.init(new SecretKeySpec(bytes(p, "key"), "HMACSM3"));
            return data("data", b64(mac.doFinal(bytes(p, "data"))));
        } else if ("symmetricEncrypt".equals(method) || "symmetricDecrypt".equals(method)) {
            byte[] key = bytes(p, "key");
            if (key.length != 16) {
                throw new Fail("400", "key must be 16 bytes, not " + key.length);
            }
            Cipher c = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
            c.init("symmetricEncrypt".equals(method) ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SM4"));
            return data("data", b64(run(c, bytes(p, "data"))));
        } else if ("random".equals(method)) {
            long length = number(p, "length");
            if (length < 1 || length > 65536) {
                throw new Fail("400", "length must be 1 to 65536: " + length);
            }
            byte[] b = new byte[(int) length];
            random.nextBytes(b);
            return data("data", b64(b));
        } else if ("p10gen".equals(method)) {
            KeyPair pair = key(p);
            X500Name subject;
            try {
                subject = new X500Name(req(p, "subject"));
            } catch (IllegalArgumentException e) {
                throw new Fail("400", "bad subject: " + p.get("subject"));
            }
            return data("data", b64(PKCS10CertificateRequestBuilder.buildPKCS10CertificationRequest(subject,
                    (BCECPublicKey) pair.getPublic(), (BCECPrivateKey) pair.getPrivate()).getEncoded()));
        }
        return null;
    }

    private String keep(KeyPair pair) {
        String id = UUID.randomUUID().toString().replace("-", "");
        keys.put(id, pair);
        return id;
    }

    private KeyPair key(Map<String, String> p) {
        KeyPair pair = keys.get(req(p, "keyId"));
        if (pair == null) {
            throw new Fail("404", "unknown keyId: " + p.get("keyId"));
        }
        return pair;
    }

    private static byte[] run(Cipher c, byte[] in) {
        try {
            return c.doFinal(in);
        } catch (Exception e) {
            throw new Fail("400", "cannot process data: " + e.getMessage());
        }
    }
}
