/*
 * Base of the cip requests. It fixes the model to cip and the method to POST. It builds the text
 * parameters by running the subclass's putParams on a fresh map and then laying udfParams over the
 * result; encode turns byte fields into Base64 for that map.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.ApiResponse;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;

import org.apache.commons.codec.binary.Base64;

import java.util.Map;

/**
 * 密码服务（cip）请求基类，以POST发送，字节参数以Base64传输
 */
public abstract class CipRequest<T extends ApiResponse> extends BaseApiRequest<T> {

    @Override
    public String getApiModel() {
        return "cip";
    }

    @Override
    public String getExecuteMethod() {
        return "POST";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();
        putParams(txtParams);
        // udfParams go in last, so a custom entry with the same name replaces a parameter put by
        // putParams.
        if (this.udfParams != null) {
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    /**
     * 放入本请求的参数
     */
    protected abstract void putParams(ApiHashMap txtParams);

    /**
     * Null stays null instead of throwing, so an unset byte field reaches the map as null.
     */
    protected static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.encodeBase64String(bytes);
    }
}
