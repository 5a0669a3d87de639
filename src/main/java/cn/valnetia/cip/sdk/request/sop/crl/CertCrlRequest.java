/*
 * Requests from the crl model the revocations at or after startTime. It extends BaseApiRequest
 * directly, so it builds its own map, putting startTime first and udfParams over it. It does not
 * override getExecuteMethod, so the method comes from the base class.
 */
package cn.valnetia.cip.sdk.request.sop.crl;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.crl.CertCrlResponse;

import java.util.Date;
import java.util.Map;

/**
 * 获取增量CRL：startTime 及之后吊销的证书
 */
public class CertCrlRequest extends BaseApiRequest<CertCrlResponse> {

    private Date startTime;

    @Override
    public String getApiMethodName() {
        return "getCrlIncrement";
    }

    @Override
    public String getApiModel() {
        return "crl";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();
        // The Date object is passed to ApiHashMap as is, and ApiHashMap's put produces its text
        // form.
        txtParams.put("startTime", this.startTime);
        if (this.udfParams != null) {
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    @Override
    public Class<CertCrlResponse> getResponseClass() {
        return CertCrlResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        // Only null is rejected; any Date, past or future, passes.
        RequestCheckUtils.checkNotEmpty(this.startTime, "startTime");
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
