/*
 * Asks the service to generate a key pair. The request carries no fields, so only udfParams, if
 * any, are posted; the reply's CipKeyDto holds the new keyId.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.response.sop.cip.KeyPairApplyResponse;

/**
 * 由服务端生成SM2密钥对，返回密钥ID与公钥
 */
public class KeyPairApplyRequest extends CipRequest<KeyPairApplyResponse> {

    @Override
    public String getApiMethodName() {
        return "keyPairApply";
    }

    /**
     * Left empty: the map holds only udfParams.
     */
    @Override
    protected void putParams(ApiHashMap txtParams) {
    }

    @Override
    public Class<KeyPairApplyResponse> getResponseClass() {
        return KeyPairApplyResponse.class;
    }

    @Override
    public void check() {
    }
}
