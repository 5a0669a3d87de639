/*
 * Key pair import response whose data is a CipKeyDto.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 密钥对导入响应
 */
public class KeyPairImportResponse extends ApiDataResponse<CipKeyDto> {

    private static final long serialVersionUID = 98902440013710L;
}
