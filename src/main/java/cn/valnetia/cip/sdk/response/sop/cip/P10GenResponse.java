/*
 * PKCS#10 response; the request is in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * PKCS#10生成响应
 */
public class P10GenResponse extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 246112904018635L;
}
