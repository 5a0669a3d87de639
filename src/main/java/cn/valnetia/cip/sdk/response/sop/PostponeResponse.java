/*
 * Postponement response whose data is a CertIssueDto.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 证书延期响应
 */
public class PostponeResponse extends ApiDataResponse<CertIssueDto> {

    private static final long serialVersionUID = 3180986128033L;
}
