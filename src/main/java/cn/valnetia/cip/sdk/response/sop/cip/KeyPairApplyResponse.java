/*
 * Key pair generation response whose data is a CipKeyDto.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 密钥对生成响应
 */
public class KeyPairApplyResponse extends ApiDataResponse<CipKeyDto> {

    private static final long serialVersionUID = 32693261228354L;
}
