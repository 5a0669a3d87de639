/*
 * Stand-in for the maker's easypki library, which cannot be had here: SM2 keys and SM3withSM2
 * PKCS#10 requests through BouncyCastle, with only the members that the project calls.
 */
package cn.valnetia.easypki.pkcs10;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class PKCS10CertificateRequestBuilder {

    /**
     * A PKCS#10 request for the subject and public key, signed SM3withSM2 (1.2.156.10197.1.501).
     */
    public static PKCS10CertificationRequest buildPKCS10CertificationRequest(X500Name subject, BCECPublicKey publicKey, BCECPrivateKey privateKey) throws Exception {
        return new JcaPKCS10CertificationRequestBuilder(subject, publicKey)
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(new BouncyCastleProvider()).build(privateKey));
    }
}
