/*
 * Adds enterprise certificate issuing to CertSopApiImpl, which supplies all the shared certificate
 * operations along with the client that sends them.
 */
package cn.valnetia.cip.sdk.service.impl;

import cn.valnetia.cip.sdk.ApiClient;
import cn.valnetia.cip.sdk.request.sop.enterprise.EnterpriseIssueRequest;
import cn.valnetia.cip.sdk.response.sop.enterprise.EnterpriseIssueResponse;
import cn.valnetia.cip.sdk.service.EnterpriseCertSopApi;

public class EnterpriseCertSopApiImpl extends CertSopApiImpl implements EnterpriseCertSopApi {
    public EnterpriseCertSopApiImpl(ApiClient apiClient) {
        super(apiClient);
    }

    public EnterpriseCertSopApiImpl(String url, String appKey, String secretKey) {
        super(url, appKey, secretKey);
    }

    /**
     * Sends the request through the apiClient field inherited from CertSopApiImpl, so it uses the
     * same client as the inherited calls.
     */
    @Override
    public EnterpriseIssueResponse issue(EnterpriseIssueRequest request) throws Exception {
        return apiClient.execute(request);
    }
}
