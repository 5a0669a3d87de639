/*
 * HMAC response; the MAC bytes are in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * HMAC响应
 */
public class ApiByteCipEncryptHMACAlgorithmResponse extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 55862571416182L;
}
