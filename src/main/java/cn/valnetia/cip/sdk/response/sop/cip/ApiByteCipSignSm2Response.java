/*
 * SM2 sign response; the signature is in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * SM2签名响应
 */
public class ApiByteCipSignSm2Response extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 56471491217623L;
}
