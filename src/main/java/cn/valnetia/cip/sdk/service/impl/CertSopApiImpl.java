/*
 * Implements every CertSopApi call as a direct pass-through to one ApiClient that is chosen at
 * construction and shared by all calls. No request is inspected, changed or validated here. Any
 * checking, sending and response parsing happens inside apiClient.execute, and its exceptions
 * reach the caller unchanged. EnterpriseCertSopApiImpl extends this class and reuses the same
 * client for its own issue call.
 */
package cn.valnetia.cip.sdk.service.impl;

import cn.valnetia.cip.sdk.ApiClient;
import cn.valnetia.cip.sdk.DefaultApiClient;
import cn.valnetia.cip.sdk.request.sop.CertCheckBySerialRequest;
import cn.valnetia.cip.sdk.request.sop.CertKeyByTimeStampRequest;
import cn.valnetia.cip.sdk.request.sop.CertQueryBySerialRequest;
import cn.valnetia.cip.sdk.request.sop.CertReIssueRequest;
import cn.valnetia.cip.sdk.request.sop.PostponeRequest;
import cn.valnetia.cip.sdk.request.sop.QueryByAccountIdRequest;
import cn.valnetia.cip.sdk.request.sop.RevokeRequest;
import cn.valnetia.cip.sdk.request.sop.ServerCertIssueRequest;
import cn.valnetia.cip.sdk.response.sop.CertCheckBySerialResponse;
import cn.valnetia.cip.sdk.response.sop.CertKeyByTimeStampResponse;
import cn.valnetia.cip.sdk.response.sop.CertQueryBySerialResponse;
import cn.valnetia.cip.sdk.response.sop.CertReIssueResponse;
import cn.valnetia.cip.sdk.response.sop.PostponeResponse;
import cn.valnetia.cip.sdk.response.sop.QueryByAccountIdResponse;
import cn.valnetia.cip.sdk.response.sop.RevokeResponse;
import cn.valnetia.cip.sdk.response.sop.ServerCertIssueResponse;
import cn.valnetia.cip.sdk.service.CertSopApi;

public class CertSopApiImpl implements CertSopApi {
    /**
     * This field is protected so that subclasses such as EnterpriseCertSopApiImpl can send their
     * own requests through the same client. It is never checked for null, so passing null to the
     * constructor makes every call throw NullPointerException.
     */
    protected ApiClient apiClient;

    public CertSopApiImpl(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Creates a dedicated DefaultApiClient from the endpoint URL and credentials. Two instances
     * built this way do not share a client.
     */
    public CertSopApiImpl(String url,String appKey,String secretKey){
        this.apiClient = new DefaultApiClient(url,appKey,secretKey);
    }

    @Override
    public CertQueryBySerialResponse queryBySerial(CertQueryBySerialRequest request) throws Exception {
        return apiClient.execute(request);
    }

    @Override
    public QueryByAccountIdResponse countByClientId(QueryByAccountIdRequest countByClientIdRequest) throws Exception {
        return apiClient.execute(countByClientIdRequest);
    }

    @Override
    public RevokeResponse revoke(RevokeRequest request) throws Exception {
        return apiClient.execute(request);
    }

    @Override
    public PostponeResponse postpone(PostponeRequest request) throws Exception {
        return apiClient.execute(request);
    }

    @Override
    public CertCheckBySerialResponse checkBySerial(CertCheckBySerialRequest request) throws Exception {
        return apiClient.execute(request);
    }

    @Override
    public CertKeyByTimeStampResponse certKeyIdByTimestamp(CertKeyByTimeStampRequest request) throws Exception {
        return apiClient.execute(request);
    }

    @Override
    public ServerCertIssueResponse issueServerCert(ServerCertIssueRequest request) throws Exception {
        return apiClient.execute(request);
    }

    @Override
    public CertReIssueResponse reIssue(CertReIssueRequest request) throws Exception {
        // This call, like the others, keeps no state between calls apart from the client, so this
        // class imposes no order on them.
        return apiClient.execute(request);
    }
}
