/*
 * Extends the certificate operations of CertSopApi with a single issue call that takes an
 * EnterpriseIssueRequest and returns an EnterpriseIssueResponse.
 */
package cn.valnetia.cip.sdk.service;

import cn.valnetia.cip.sdk.request.sop.enterprise.EnterpriseIssueRequest;
import cn.valnetia.cip.sdk.response.sop.enterprise.EnterpriseIssueResponse;

public interface EnterpriseCertSopApi extends CertSopApi {
    /**
     * 企业证书申请
     *
     * @param request
     * @return
     * @throws Exception
     */
    EnterpriseIssueResponse issue(EnterpriseIssueRequest request) throws Exception;
}
