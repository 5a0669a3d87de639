/*
 * Names the decrypt operation over CipByteRequest, so the keyId and Base64 data set through its
 * parents are posted, and the reply is read as ApiByteCipDecryptSm2Response.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipDecryptSm2Response;

/**
 * SM2解密
 */
public class ApiByteCipDecryptSm2Request extends CipByteRequest<ApiByteCipDecryptSm2Response> {

    @Override
    public String getApiMethodName() {
        return "decrypt";
    }

    @Override
    public Class<ApiByteCipDecryptSm2Response> getResponseClass() {
        return ApiByteCipDecryptSm2Response.class;
    }
}
