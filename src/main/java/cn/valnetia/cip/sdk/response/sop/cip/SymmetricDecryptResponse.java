/*
 * Symmetric decrypt response; the plaintext is in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 对称解密响应
 */
public class SymmetricDecryptResponse extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 9005128625612L;
}
