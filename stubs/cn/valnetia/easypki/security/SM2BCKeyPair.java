/*
 * Stand-in for the maker's easypki library, which cannot be had here: SM2 keys and SM3withSM2
 * PKCS#10 requests through BouncyCastle, with only the members that the project calls.
 */
package cn.valnetia.easypki.security;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;

public class SM2BCKeyPair {

    private final BCECPublicKey publicKey;

    private final BCECPrivateKey privateKey;

    public SM2BCKeyPair(BCECPublicKey publicKey, BCECPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public BCECPublicKey getBCECPublicKey() {
        return publicKey;
    }

    public BCECPrivateKey getBCECPrivateKey() {
        return privateKey;
    }
}
