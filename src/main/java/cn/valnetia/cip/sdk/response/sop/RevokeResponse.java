/*
 * Revocation response whose data is a CertStatusDto.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 证书吊销响应
 */
public class RevokeResponse extends ApiDataResponse<CertStatusDto> {

    private static final long serialVersionUID = 51772011728498L;
}
