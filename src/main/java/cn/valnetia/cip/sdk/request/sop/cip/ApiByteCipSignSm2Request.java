/*
 * Names the sign operation over CipByteRequest, so the keyId and Base64 data set through its
 * parents are posted, and the reply is read as ApiByteCipSignSm2Response.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipSignSm2Response;

/**
 * SM2原文签名（SM3withSM2）
 */
public class ApiByteCipSignSm2Request extends CipByteRequest<ApiByteCipSignSm2Response> {

    @Override
    public String getApiMethodName() {
        return "sign";
    }

    @Override
    public Class<ApiByteCipSignSm2Response> getResponseClass() {
        return ApiByteCipSignSm2Response.class;
    }
}
