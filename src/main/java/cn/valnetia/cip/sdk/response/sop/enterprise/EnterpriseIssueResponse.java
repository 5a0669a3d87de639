/*
 * Enterprise issue response whose data is a CertIssueDto, the same type as personal issue.
 */
package cn.valnetia.cip.sdk.response.sop.enterprise;

import cn.valnetia.cip.sdk.ApiDataResponse;
import cn.valnetia.cip.sdk.response.sop.CertIssueDto;

/**
 * 企业证书签发响应
 */
public class EnterpriseIssueResponse extends ApiDataResponse<CertIssueDto> {

    private static final long serialVersionUID = 12808473421903L;
}
