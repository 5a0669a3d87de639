/*
 * Response whose data is a CertStatusDto holding serial, result and status.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 按序列号校验证书有效性响应
 */
public class CertCheckBySerialResponse extends ApiDataResponse<CertStatusDto> {

    private static final long serialVersionUID = 266363286935L;
}
