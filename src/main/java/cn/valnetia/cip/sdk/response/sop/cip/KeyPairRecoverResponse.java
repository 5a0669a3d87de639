/*
 * Key pair recovery response whose data is a CipKeyDto.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 密钥对恢复响应
 */
public class KeyPairRecoverResponse extends ApiDataResponse<CipKeyDto> {

    private static final long serialVersionUID = 32371282458907L;
}
