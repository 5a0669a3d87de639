/*
 * Builds a POST-less request for the revoke method of the cert module, and names RevokeResponse as
 * the reply type. check requires a serial. getTextParams adds serial only when non-empty, then
 * always adds accountId, password and extend. After that it merges extensions and then udfParams
 * as they are, so later entries replace earlier ones with the same key.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.internal.util.StringUtils;
import cn.valnetia.cip.sdk.response.sop.RevokeResponse;

import java.util.Map;

public class RevokeRequest extends BaseApiRequest<RevokeResponse> {


    private String serial;

    /**
     * 申请证书客户端appId
     */
    private String accountId;

    /**
     * 密码
     */
    private String password;
    /**
     * 扩展字段,0: 撤销不可恢复，1：撤销可恢复
     */
    private String extend;

    private Map<String,String> extensions; // 扩展参数


    @Override
    public String getApiMethodName() {
        return "revoke";
    }

    @Override
    public String getApiModel() {
        return "cert";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();

        // serial is the only field tested for emptiness here. check has already demanded it when
        // the request goes through validation.
        if (!StringUtils.isEmpty(this.serial)) {
            txtParams.put("serial", this.serial);
        }
        // These three are put with no test, so their keys are passed to ApiHashMap even when the
        // fields are null.
        txtParams.put("accountId",this.accountId);
        txtParams.put("password",this.password);
        txtParams.put("extend",this.extend);

        if(this.extensions != null){
            // Extension keys go in as they are, so an extension named "serial" or "extend"
            // replaces the value set above.
            txtParams.putAll(this.extensions);
        }

        if (this.udfParams != null) {
            // Added last, so a udfParams entry wins over both the fields and extensions on the
            // same key.
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    @Override
    public Class<RevokeResponse> getResponseClass() {
        return RevokeResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        RequestCheckUtils.checkNotEmpty(this.serial, "serial");
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }
}
