/*
 * Stand-in for the maker's easypki library, which cannot be had here: SM2 keys and SM3withSM2
 * PKCS#10 requests through BouncyCastle, with only the members that the project calls.
 */
package cn.valnetia.easypki.security;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

public class SM2BCKeyPairGenerator {

    /**
     * A new key pair on the SM2 curve (sm2p256v1).
     */
    public static SM2BCKeyPair generateKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair keyPair = generator.generateKeyPair();
        return new SM2BCKeyPair((BCECPublicKey) keyPair.getPublic(), (BCECPrivateKey) keyPair.getPrivate());
    }
}
