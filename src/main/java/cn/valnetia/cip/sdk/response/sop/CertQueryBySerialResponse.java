/*
 * Response whose data is a CertQueryDto holding one BaseCertificate.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 按序列号查询证书响应
 */
public class CertQueryBySerialResponse extends ApiDataResponse<CertQueryDto> {

    private static final long serialVersionUID = 19138262974760L;
}
