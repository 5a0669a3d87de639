/*
 * SM2 decrypt response; the plaintext is in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * SM2解密响应
 */
public class ApiByteCipDecryptSm2Response extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 89088792976L;
}
