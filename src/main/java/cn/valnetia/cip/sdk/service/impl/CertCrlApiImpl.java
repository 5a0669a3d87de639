/*
 * Implements CertCrlApi by handing each request to an ApiClient. The client is either supplied by
 * the caller or built here from a URL and credentials.
 */
package cn.valnetia.cip.sdk.service.impl;

import cn.valnetia.cip.sdk.ApiClient;
import cn.valnetia.cip.sdk.DefaultApiClient;
import cn.valnetia.cip.sdk.request.sop.crl.CertCrlRequest;
import cn.valnetia.cip.sdk.response.sop.crl.CertCrlResponse;
import cn.valnetia.cip.sdk.service.CertCrlApi;

public class CertCrlApiImpl implements CertCrlApi {
    protected ApiClient apiClient;

    public CertCrlApiImpl(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Builds a private DefaultApiClient from the URL, app key and secret key instead of sharing a
     * client passed in.
     */
    public CertCrlApiImpl(String url,String appKey,String secretKey){
        this.apiClient = new DefaultApiClient(url,appKey,secretKey);
    }

    @Override
    public CertCrlResponse getCrlIncrement(CertCrlRequest request) throws Exception {
        return apiClient.execute(request);
    }
}
