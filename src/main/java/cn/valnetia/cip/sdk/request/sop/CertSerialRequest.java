/*
 * Base for cert-module requests whose only parameter is serial. Subclasses supply just the method
 * name and response class; the parameter map and the check live here.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.ApiResponse;
import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;

import java.util.Map;

/**
 * 只以证书序列号为参数的证书请求
 */
public abstract class CertSerialRequest<T extends ApiResponse> extends BaseApiRequest<T> {

    private String serial;

    @Override
    public String getApiModel() {
        return "cert";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();
        txtParams.put("serial", this.serial);
        if (this.udfParams != null) {
            // Custom parameters are merged last, so a custom entry named serial replaces the field
            // value.
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    @Override
    public void check() throws ApiRuleException {
        // Rejects a null or blank serial with code 400.
        RequestCheckUtils.checkNotEmpty(this.serial, "serial");
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
