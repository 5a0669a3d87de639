/*
 * Response whose data payload is a CertKeyDto.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 按时间戳查询证书密钥响应
 */
public class CertKeyByTimeStampResponse extends ApiDataResponse<CertKeyDto> {

    private static final long serialVersionUID = 1943883177464L;
}
