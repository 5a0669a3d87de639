/*
 * Names symmetricDecrypt over CipSecretKeyRequest; only non-emptiness of key and data is checked
 * here, not the key's length.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.response.sop.cip.SymmetricDecryptResponse;

/**
 * SM4对称解密，key为16字节
 */
public class SymmetricDecryptRequest extends CipSecretKeyRequest<SymmetricDecryptResponse> {

    @Override
    public String getApiMethodName() {
        return "symmetricDecrypt";
    }

    @Override
    public Class<SymmetricDecryptResponse> getResponseClass() {
        return SymmetricDecryptResponse.class;
    }
}
