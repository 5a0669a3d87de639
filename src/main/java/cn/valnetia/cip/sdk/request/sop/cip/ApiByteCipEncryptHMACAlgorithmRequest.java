/*
 * Names the hmac operation over CipSecretKeyRequest, so the caller's own key and data are posted
 * as Base64 and both are required; the reply is read as ApiByteCipEncryptHMACAlgorithmResponse.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipEncryptHMACAlgorithmResponse;

/**
 * HMAC-SM3
 */
public class ApiByteCipEncryptHMACAlgorithmRequest extends CipSecretKeyRequest<ApiByteCipEncryptHMACAlgorithmResponse> {

    @Override
    public String getApiMethodName() {
        return "hmac";
    }

    @Override
    public Class<ApiByteCipEncryptHMACAlgorithmResponse> getResponseClass() {
        return ApiByteCipEncryptHMACAlgorithmResponse.class;
    }
}
