/*
 * Public key export response whose data is a CipKeyDto.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 公钥导出响应
 */
public class Sm2PubExportResponse extends ApiDataResponse<CipKeyDto> {

    private static final long serialVersionUID = 257271503831917L;
}
