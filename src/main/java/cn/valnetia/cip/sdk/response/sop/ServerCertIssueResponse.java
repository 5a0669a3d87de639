/*
 * Server certificate response whose data is a CertIssueDto.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 服务器证书签发响应
 */
public class ServerCertIssueResponse extends ApiDataResponse<CertIssueDto> {

    private static final long serialVersionUID = 261652736712988L;
}
