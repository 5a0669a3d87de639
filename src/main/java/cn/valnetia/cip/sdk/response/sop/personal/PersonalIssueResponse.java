/*
 * Personal issue response whose data is a CertIssueDto, the same type as enterprise issue.
 */
package cn.valnetia.cip.sdk.response.sop.personal;

import cn.valnetia.cip.sdk.ApiDataResponse;
import cn.valnetia.cip.sdk.response.sop.CertIssueDto;

/**
 * 个人证书签发响应
 */
public class PersonalIssueResponse extends ApiDataResponse<CertIssueDto> {

    private static final long serialVersionUID = 5917315853171L;
}
