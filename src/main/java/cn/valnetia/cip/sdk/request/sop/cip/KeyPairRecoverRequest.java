/*
 * Names keyPairRecover for the stored key named by keyId; the reply is read as
 * KeyPairRecoverResponse with a CipKeyDto.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.response.sop.cip.KeyPairRecoverResponse;

/**
 * 恢复密钥对
 */
public class KeyPairRecoverRequest extends CipKeyIdRequest<KeyPairRecoverResponse> {

    @Override
    public String getApiMethodName() {
        return "keyPairRecover";
    }

    @Override
    public Class<KeyPairRecoverResponse> getResponseClass() {
        return KeyPairRecoverResponse.class;
    }
}
