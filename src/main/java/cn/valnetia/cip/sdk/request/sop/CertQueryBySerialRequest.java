/*
 * Serial-only certificate request that calls queryBySerial. Everything else is inherited from
 * CertSerialRequest, and replies map onto CertQueryBySerialResponse.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.response.sop.CertQueryBySerialResponse;

/**
 * 根据证书序列号查询证书
 */
public class CertQueryBySerialRequest extends CertSerialRequest<CertQueryBySerialResponse> {

    @Override
    public String getApiMethodName() {
        return "queryBySerial";
    }

    @Override
    public Class<CertQueryBySerialResponse> getResponseClass() {
        return CertQueryBySerialResponse.class;
    }
}
