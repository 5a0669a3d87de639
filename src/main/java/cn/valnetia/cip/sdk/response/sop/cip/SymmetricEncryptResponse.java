/*
 * Symmetric encrypt response; the ciphertext is in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 对称加密响应
 */
public class SymmetricEncryptResponse extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 24382224278946L;
}
