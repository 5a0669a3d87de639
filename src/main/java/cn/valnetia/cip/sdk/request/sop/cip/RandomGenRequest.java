/*
 * Asks for length random bytes. length is the only parameter, it must be set, and the bytes come
 * back in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.cip.RandomGenResponse;

/**
 * 生成length字节的随机数
 */
public class RandomGenRequest extends CipRequest<RandomGenResponse> {

    /**
     * Number of bytes wanted, e.g. 16 for a 16-byte value.
     */
    private Integer length;

    @Override
    public String getApiMethodName() {
        return "random";
    }

    @Override
    protected void putParams(ApiHashMap txtParams) {
        // Put as an Integer rather than encoded; check tests only that it is present, so zero or
        // negative values are sent unchanged.
        txtParams.put("length", this.length);
    }

    @Override
    public Class<RandomGenResponse> getResponseClass() {
        return RandomGenResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        RequestCheckUtils.checkNotEmpty(this.length, "length");
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }
}
