/*
 * Response whose data is a CertListDto for an account.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 按账户查询证书响应
 */
public class QueryByAccountIdResponse extends ApiDataResponse<CertListDto> {

    private static final long serialVersionUID = 1898778265L;
}
