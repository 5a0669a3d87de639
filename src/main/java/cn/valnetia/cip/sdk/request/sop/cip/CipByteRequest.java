/*
 * Adds a required byte array, data, to the keyId request. putParams chains to the parent and then
 * writes data as Base64, and check chains to the parent's keyId check and then rejects empty data.
 * Subclasses supply only the operation name and the response class.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.ApiResponse;
import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;

/**
 * 以服务端所存SM2密钥（keyId）处理数据data的请求
 */
public abstract class CipByteRequest<T extends ApiResponse> extends CipKeyIdRequest<T> {

    private byte[] data;

    @Override
    protected void putParams(ApiHashMap txtParams) {
        // keyId is put first; data becomes Base64 text, e.g. the bytes {1,2,3} become "AQID".
        super.putParams(txtParams);
        txtParams.put("data", encode(this.data));
    }

    @Override
    public void check() throws ApiRuleException {
        super.check();
        RequestCheckUtils.checkNotEmpty(this.data, "data");
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
