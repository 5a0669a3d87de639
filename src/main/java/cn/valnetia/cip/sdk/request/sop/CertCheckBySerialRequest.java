/*
 * Serial-only certificate request that calls checkBySerial. The parameters, module and check come
 * from CertSerialRequest, and replies map onto CertCheckBySerialResponse.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.response.sop.CertCheckBySerialResponse;

/**
 * 根据证书序列号验证证书有效性
 */
public class CertCheckBySerialRequest extends CertSerialRequest<CertCheckBySerialResponse> {

    @Override
    public String getApiMethodName() {
        return "checkBySerial";
    }

    @Override
    public Class<CertCheckBySerialResponse> getResponseClass() {
        return CertCheckBySerialResponse.class;
    }
}
