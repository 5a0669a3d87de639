/*
 * Part of a stand-in for the remote CIP service, which cannot be had here: a small SM2 CA kept in
 * memory (models "cert" and "crl").
 */
package standin;

import cn.valnetia.cip.sdk.internal.util.StringUtils;
import cn.valnetia.easypki.security.SM2BCKeyPair;
import cn.valnetia.easypki.security.SM2BCKeyPairGenerator;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.security.*;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static standin.CipStandIn.*;

class Ca {

    private static final long DAY = 24L * 3600 * 1000;

    /** What the CA keeps of a certificate it issued, under its serial. */
    private static class Rec {
        X509Certificate sig;
        X509Certificate enc;
        String accountId;
        String medium;
        volatile Date revoked;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Rec> certs = new ConcurrentHashMap<String, Rec>();
    private final X500Name name = new X500Name("CN=CIP Stand-in CA,O=Stand-in,C=CN");
    private final PrivateKey key;

    Ca() throws Exception {
        key = SM2BCKeyPairGenerator.generateKeyPair().getBCECPrivateKey();
    }

    /** The reply data of a cert or crl method, or null when the method is not one of them. */
    synchronized Map<String, Object> call(String method, Map<String, String> p) throws Exception {
        Date now = new Date();
        Date year = new Date(now.getTime() + 365 * DAY);
        if ("issue".equals(method) || "issueServerCert".equals(method)) {
            JcaPKCS10CertificationRequest csr = csr(p);
            return issue(csr.getSubject(), csr.getPublicKey(), year, p.get("accountId"), p.get("medium"));
        } else if ("postpone".equals(method)) {
            Rec old = find(p, "serial");
            if (old.revoked != null) {
                throw new Fail("400", "revoked: " + p.get("serial"));
            }
            long days = p.containsKey("duration") ? number(p, "duration") : 365;
            PublicKey pub = "false".equals(p.get("userOldKey")) ? csr(p).getPublicKey() : old.sig.getPublicKey();
            Date until = new Date(old.sig.getNotAfter().getTime() + days * DAY);
            return issue(subject(old.sig), pub, until, old.accountId, old.medium);
        } else if ("reissue".equals(method)) {
            JcaPKCS10CertificationRequest csr = csr(p);
            Rec old = p.containsKey("serial") ? find(p, "serial") : null;
            String account = old != null ? old.accountId : p.get("accountId");
            if (old != null && old.revoked == null) {
                old.revoked = now;
            }
            return issue(csr.getSubject(), csr.getPublicKey(), year, account, old != null ? old.medium : null);
        } else if ("queryBySerial".equals(method)) {
            return data("certificate", describe(find(p, "serial"), now));
        } else if ("countByClientId".equals(method)) {
            String account = req(p, "accountId");
            List<Object> list = new ArrayList<Object>();
            for (Rec r : new TreeMap<String, Rec>(certs).values()) {
                if (account.equals(r.accountId)) {
                    list.add(describe(r, now));
                }
            }
            return data("count", list.size(), "certificates", list);
        } else if ("revoke".equals(method)) {
            Rec r = find(p, "serial");
            if (r.revoked != null) {
                throw new Fail("400", "already revoked: " + req(p, "serial"));
            }
            r.revoked = now;
            return data("serial", serial(r.sig), "result", true, "status", status(r, now));
        } else if ("checkBySerial".equals(method)) {
            Rec r = find(p, "serial");
            return data("serial", serial(r.sig), "result", "VALID".equals(status(r, now)), "status", status(r, now));
        } else if ("certKeyIdByTimestamp".equals(method)) {
            Rec r = find(p, "certSerial");
            long at = number(p, "timestamp");
            byte[] pub = SubjectPublicKeyInfo.getInstance(r.sig.getPublicKey().getEncoded()).getPublicKeyData().getBytes();
            return data("keyId", Hex.toHexString(MessageDigest.getInstance("SHA-1").digest(pub)), "certSerial", serial(r.sig),
                    "methodName", p.get("methodName"), "timestamp", String.valueOf(at), "certStatus", status(r, new Date(at)));
        } else if ("getCrlIncrement".equals(method)) {
            Date start;
            try {
                start = new SimpleDateFormat(StringUtils.DATE_TIME_FORMAT).parse(req(p, "startTime"));
            } catch (java.text.ParseException e) {
                throw new Fail("400", "bad startTime, want yyyy-MM-dd HH:mm:ss: " + p.get("startTime"));
            }
            Map<String, String> revoked = new TreeMap<String, String>();
            for (Rec r : certs.values()) {
                if (r.revoked != null && !r.revoked.before(start)) {
                    revoked.put(serial(r.sig), StringUtils.formatDateTime(r.revoked));
                }
            }
            return data("revokedCerts", revoked);
        }
        return null;
    }

    /** A signature certificate for the key, and an encryption certificate for a new SM2 key pair. */
    private Map<String, Object> issue(X500Name subject, PublicKey pub, Date to, String account, String medium) throws Exception {
        Date from = new Date();
        SM2BCKeyPair encPair = SM2BCKeyPairGenerator.generateKeyPair();
        Rec r = new Rec();
        r.sig = cert(subject, pub, from, to, KeyUsage.digitalSignature | KeyUsage.nonRepudiation);
        r.enc = cert(subject, encPair.getBCECPublicKey(), from, to, KeyUsage.keyEncipherment | KeyUsage.dataEncipherment);
        r.accountId = account;
        r.medium = medium;
        certs.put(serial(r.sig), r);
        return data("serial", serial(r.sig), "signatureCert", b64(r.sig.getEncoded()), "encryptionCert", b64(r.enc.getEncoded()),
                "encryptionPrivateKey", b64(encPair.getBCECPrivateKey().getEncoded()), "medium", medium);
    }

    private X509Certificate cert(X500Name subject, PublicKey pub, Date from, Date to, int usage) throws Exception {
        // The first hex digit is A-F, so a serial also works as an XML element name (revokedCerts).
        byte[] serial = new byte[16];
        random.nextBytes(serial);
        serial[0] = (byte) (0xA0 + random.nextInt(0x60));
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, new BigInteger(1, serial), from, to, subject, pub);
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        b.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
        return new JcaX509CertificateConverter().setProvider(BC).getCertificate(b.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(key)));
    }

    /** The pkCS10 parameter, parsed and its signature checked. */
    private static JcaPKCS10CertificationRequest csr(Map<String, String> p) {
        byte[] der = bytes(p, "pkCS10");
        try {
            JcaPKCS10CertificationRequest csr = new JcaPKCS10CertificationRequest(der).setProvider(BC);
            if (csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(csr.getSubjectPublicKeyInfo()))) {
                csr.getPublicKey();
                return csr;
            }
        } catch (Exception e) {
            throw new Fail("400", "bad pkCS10: " + e.getMessage());
        }
        throw new Fail("400", "bad pkCS10: signature does not verify");
    }

    private static X500Name subject(X509Certificate cert) {
        return X500Name.getInstance(cert.getSubjectX500Principal().getEncoded());
    }

    private Rec find(Map<String, String> p, String param) {
        Rec r = certs.get(req(p, param).trim().toUpperCase());
        if (r == null) {
            throw new Fail("404", "unknown serial: " + p.get(param));
        }
        return r;
    }

    private static String serial(X509Certificate cert) {
        return cert.getSerialNumber().toString(16).toUpperCase();
    }

    private static String status(Rec r, Date at) {
        if (r.revoked != null && !r.revoked.after(at)) {
            return "REVOKED";
        }
        return at.before(r.sig.getNotBefore()) || at.after(r.sig.getNotAfter()) ? "EXPIRED" : "VALID";
    }

    /** The certificate as a BaseCertificate's fields. */
    private static Map<String, Object> describe(Rec r, Date now) throws Exception {
        X500Name s = subject(r.sig);
        return map("certSerial", serial(r.sig), "commonName", rdn(s, BCStyle.CN), "organization", rdn(s, BCStyle.O),
                "organizationUnit", rdn(s, BCStyle.OU), "country", rdn(s, BCStyle.C), "province", rdn(s, BCStyle.ST),
                "city", rdn(s, BCStyle.L), "notBefore", StringUtils.formatDateTime(r.sig.getNotBefore()),
                "notAfter", StringUtils.formatDateTime(r.sig.getNotAfter()), "status", status(r, now),
                "sigCertificate", b64(r.sig.getEncoded()), "encCertificate", b64(r.enc.getEncoded()),
                "accountId", r.accountId, "medium", r.medium);
    }

    private static String rdn(X500Name name, ASN1ObjectIdentifier oid) {
        RDN[] rdns = name.getRDNs(oid);
        if (rdns.length == 0) {
            return null;
        }
        ASN1Encodable v = rdns[0].getFirst().getValue();
        return v instanceof ASN1String ? ((ASN1String) v).getString() : v.toString();
    }
}
