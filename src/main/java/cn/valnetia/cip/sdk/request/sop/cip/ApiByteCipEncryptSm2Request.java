/*
 * Names the encrypt operation over CipByteRequest, so the keyId and Base64 data set through its
 * parents are posted, and the reply is read as ApiByteCipEncryptSm2Response.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipEncryptSm2Response;

/**
 * SM2加密
 */
public class ApiByteCipEncryptSm2Request extends CipByteRequest<ApiByteCipEncryptSm2Response> {

    @Override
    public String getApiMethodName() {
        return "encrypt";
    }

    @Override
    public Class<ApiByteCipEncryptSm2Response> getResponseClass() {
        return ApiByteCipEncryptSm2Response.class;
    }
}
