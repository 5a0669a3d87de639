/*
 * Adds to CertSopApi a single issue call that takes a PersonalIssueRequest and returns a
 * PersonalIssueResponse.
 */
package cn.valnetia.cip.sdk.service;

import cn.valnetia.cip.sdk.request.sop.personal.PersonalIssueRequest;
import cn.valnetia.cip.sdk.response.sop.personal.PersonalIssueResponse;

public interface PersonalCertSopApi extends CertSopApi {
    /**
     * 个人证书申请
     *
     * @param request
     * @return
     * @throws Exception
     */
    PersonalIssueResponse issue(PersonalIssueRequest request) throws Exception;
}
