/*
 * Declares one call that turns a CertCrlRequest into a CertCrlResponse and may throw any
 * Exception.
 */
package cn.valnetia.cip.sdk.service;

import cn.valnetia.cip.sdk.request.sop.crl.CertCrlRequest;
import cn.valnetia.cip.sdk.response.sop.crl.CertCrlResponse;

public interface CertCrlApi {

    CertCrlResponse getCrlIncrement(CertCrlRequest request) throws Exception;
}
