/*
 * Sends a key pair held by the caller for import. Both keys are byte arrays that putParams encodes
 * as Base64, and check rejects the request when either is empty. It extends CipRequest directly,
 * so no keyId is sent; the reply is read as KeyPairImportResponse, whose CipKeyDto carries a
 * keyId.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.cip.KeyPairImportResponse;

/**
 * 导入SM2密钥对：公钥为X.509 SubjectPublicKeyInfo，私钥为PKCS#8
 */
public class KeyPairImportRequest extends CipRequest<KeyPairImportResponse> {

    /**
     * Raw DER bytes of the SubjectPublicKeyInfo; encode adds the Base64, so bytes that are already
     * Base64 text would be encoded twice.
     */
    private byte[] publicKey;

    /**
     * Raw PKCS#8 bytes, encoded to Base64 only by putParams.
     */
    private byte[] privateKey;

    @Override
    public String getApiMethodName() {
        return "keyPairImport";
    }

    @Override
    protected void putParams(ApiHashMap txtParams) {
        txtParams.put("publicKey", encode(this.publicKey));
        txtParams.put("privateKey", encode(this.privateKey));
    }

    @Override
    public Class<KeyPairImportResponse> getResponseClass() {
        return KeyPairImportResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        RequestCheckUtils.checkNotEmpty(this.publicKey, "publicKey");
        RequestCheckUtils.checkNotEmpty(this.privateKey, "privateKey");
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
