/*
 * Random bytes response; the bytes are in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.ApiDataResponse;

/**
 * 随机数响应
 */
public class RandomGenResponse extends ApiDataResponse<CipDataDto> {

    private static final long serialVersionUID = 21794504222898L;
}
