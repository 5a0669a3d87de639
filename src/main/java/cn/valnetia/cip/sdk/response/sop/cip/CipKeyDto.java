/*
 * Key payload of the apply, import, recover and public-key export responses: a keyId plus key
 * bytes in the same formats that KeyPairImportRequest accepts.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.response.sop.ResultDto;

/**
 * 密钥对：密钥ID，公钥（X.509 SubjectPublicKeyInfo）与私钥（PKCS#8）
 */
public class CipKeyDto extends ResultDto {

    private static final long serialVersionUID = -8419398770669342214L;

    private String keyId;

    private byte[] publicKey;

    /**
     * The keys are byte arrays, so they can be passed straight to KeyPairImportRequest's setters.
     */
    private byte[] privateKey;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }
}
