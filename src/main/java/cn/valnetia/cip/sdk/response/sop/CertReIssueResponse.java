/*
 * Reissue response whose data is a CertIssueDto.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 证书重新签发响应
 */
public class CertReIssueResponse extends ApiDataResponse<CertIssueDto> {

    private static final long serialVersionUID = 22922457616459L;
}
