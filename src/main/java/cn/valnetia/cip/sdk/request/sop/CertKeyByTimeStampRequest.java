/*
 * Request to method certKeyIdByTimestamp in module cert. It sends certSerial, an optional
 * methodName and any custom parameters as text. The time itself travels as the request timestamp,
 * not as a text parameter.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.CertKeyByTimeStampResponse;

import java.util.Map;

/**
 * 根据时间戳获取证书密钥ID与该时刻的证书状态。时间戳即请求的 timestamp（毫秒），由 setTimestamp 设置
 */
public class CertKeyByTimeStampRequest extends BaseApiRequest<CertKeyByTimeStampResponse> {

    private String certSerial;

    private String methodName; //调用方法名

    @Override
    public String getApiMethodName() {
        return "certKeyIdByTimestamp";
    }

    @Override
    public String getApiModel() {
        return "cert";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();
        txtParams.put("certSerial", this.certSerial);
        // A null or blank methodName is dropped by ApiHashMap, so it is optional and is not
        // checked.
        txtParams.put("methodName", this.methodName);
        if (this.udfParams != null) {
            // Custom parameters go last and win on equal names, so putOtherTextParam("certSerial",
            // "B") overrides the field.
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    @Override
    public Class<CertKeyByTimeStampResponse> getResponseClass() {
        return CertKeyByTimeStampResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        RequestCheckUtils.checkNotEmpty(this.certSerial, "certSerial");
        // The inherited timestamp must be set through setTimestamp. If it is null, the check fails
        // with code 400 and "missing required parameter: timestamp".
        RequestCheckUtils.checkNotEmpty(this.timestamp, "timestamp");
    }

    public String getCertSerial() {
        return certSerial;
    }

    public void setCertSerial(String certSerial) {
        this.certSerial = certSerial;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
