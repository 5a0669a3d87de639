/*
 * Carries the required keyId of a key stored by the service. Subclasses that add parameters call
 * super.putParams and super.check so that keyId is sent and checked with their own fields.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.ApiResponse;
import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;

/**
 * 使用服务端所存密钥（keyId）的请求
 */
public abstract class CipKeyIdRequest<T extends ApiResponse> extends CipRequest<T> {

    private String keyId;

    @Override
    protected void putParams(ApiHashMap txtParams) {
        // Starts the map with keyId and writes nothing else.
        txtParams.put("keyId", this.keyId);
    }

    @Override
    public void check() throws ApiRuleException {
        // Only keyId is validated here; subclasses chain their own checks after this one.
        RequestCheckUtils.checkNotEmpty(this.keyId, "keyId");
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
