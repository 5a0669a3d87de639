/*
 * Holds a caller-supplied key and data, both byte arrays, for operations that do not use a stored
 * key. putParams sends both as Base64 and check requires both to be non-empty. It extends
 * CipRequest directly, so no keyId is sent.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.ApiResponse;
import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;

/**
 * 以调用方给出的密钥key处理数据data的请求（HMAC、对称加解密）
 */
public abstract class CipSecretKeyRequest<T extends ApiResponse> extends CipRequest<T> {

    private byte[] key;

    private byte[] data;

    @Override
    protected void putParams(ApiHashMap txtParams) {
        // Both fields pass through encode, so each is Base64 text in the map, or null when it was
        // never set.
        txtParams.put("key", encode(this.key));
        txtParams.put("data", encode(this.data));
    }

    @Override
    public void check() throws ApiRuleException {
        RequestCheckUtils.checkNotEmpty(this.key, "key");
        RequestCheckUtils.checkNotEmpty(this.data, "data");
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
