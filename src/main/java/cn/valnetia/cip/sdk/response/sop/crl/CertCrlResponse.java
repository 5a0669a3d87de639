/*
 * Incremental CRL response whose data is a CertCrlDto.
 */
package cn.valnetia.cip.sdk.response.sop.crl;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 增量CRL响应
 */
public class CertCrlResponse extends ApiDataResponse<CertCrlDto> {

    private static final long serialVersionUID = 15038286602495L;
}
