/*
 * SM2 encrypt response; the ciphertext is in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * SM2加密响应
 */
public class ApiByteCipEncryptSm2Response extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 21827331416161L;
}
