/*
 * SM2 verify response; the outcome is in CipDataDto's result.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * SM2验签响应
 */
public class ApiByteCipVerifySm2Response extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 204922767825L;
}
