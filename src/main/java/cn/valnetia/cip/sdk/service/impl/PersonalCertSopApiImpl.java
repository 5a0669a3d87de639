/*
 * Issues personal certificates on top of CertSopApiImpl, built from a shared ApiClient or from a
 * URL, app key and secret key; issue hands the request to the inherited apiClient and returns its
 * typed response.
 */
package cn.valnetia.cip.sdk.service.impl;

import cn.valnetia.cip.sdk.ApiClient;
import cn.valnetia.cip.sdk.request.sop.personal.PersonalIssueRequest;
import cn.valnetia.cip.sdk.response.sop.personal.PersonalIssueResponse;
import cn.valnetia.cip.sdk.service.PersonalCertSopApi;

public class PersonalCertSopApiImpl extends CertSopApiImpl implements PersonalCertSopApi {
	
	public PersonalCertSopApiImpl(ApiClient apiClient) {
		super(apiClient);
	}

	public PersonalCertSopApiImpl(String url, String appKey, String secretKey) {
		super(url, appKey, secretKey);
	}

	@Override
	public PersonalIssueResponse issue(PersonalIssueRequest request) throws Exception {
		return apiClient.execute(request);
	}
	
}
