/*
 * Names symmetricEncrypt over CipSecretKeyRequest; only non-emptiness of key and data is checked
 * here, not the key's length.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.response.sop.cip.SymmetricEncryptResponse;

/**
 * SM4对称加密，key为16字节
 */
public class SymmetricEncryptRequest extends CipSecretKeyRequest<SymmetricEncryptResponse> {

    @Override
    public String getApiMethodName() {
        return "symmetricEncrypt";
    }

    @Override
    public Class<SymmetricEncryptResponse> getResponseClass() {
        return SymmetricEncryptResponse.class;
    }
}
