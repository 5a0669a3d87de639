/*
 * Builds a POST request for the reissue method of the cert module, and names CertReIssueResponse
 * as the type the reply is read into. check requires only pkCS10. getTextParams puts the five
 * scalar fields without any empty test, then each extension under a bracketed key, then any
 * udfParams. Because the udfParams come last, a caller can replace any of the earlier entries by
 * using the same key.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.CertReIssueResponse;

import java.util.Map;

public class CertReIssueRequest extends BaseApiRequest<CertReIssueResponse> {

    private String pkCS10;

    private Map<String, String> extensions; //证书扩展信息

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
     * 扩展字段，0：撤销时不允许恢复，1：撤销时允许恢复
     */
    private String extend;

    @Override
    public String getApiMethodName() {
        return "reissue";
    }

    @Override
    public String getApiModel() {
        return "cert";
    }

    @Override
    public Map<String, String> getTextParams() {
        // A new map is built on each call, so changes to the fields show up in the next call.
        ApiHashMap txtParams = new ApiHashMap();
        txtParams.put("pkCS10", this.pkCS10);
        txtParams.put("serial", this.serial);
        txtParams.put("accountId", this.accountId);
        txtParams.put("password",this.password);
        txtParams.put("extend",this.extend);

        // Each extension key is wrapped in brackets. Example: {"oidA": "v"} becomes
        // "extensions[oidA]" = "v". A null map adds nothing.
        if (this.extensions != null) {
            for (Map.Entry<String, String> entry : extensions.entrySet()) {
                txtParams.put("extensions[" + entry.getKey() + "]", entry.getValue());
            }
        }
        // udfParams comes from the base class. They are added last, so under the Map put contract
        // an entry with a key already used above replaces that value.
        if (this.udfParams != null) {
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    @Override
    public Class<CertReIssueResponse> getResponseClass() {
        return CertReIssueResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        // serial, accountId and password are not checked here, so a request with only pkCS10 set
        // passes.
        RequestCheckUtils.checkNotEmpty(this.pkCS10, "pkCS10");
    }

    @Override
    public String getExecuteMethod() {
        return "POST";
    }

    public String getPkCS10() {
        return pkCS10;
    }

    public void setPkCS10(String pkCS10) {
        this.pkCS10 = pkCS10;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getExtend() {
        return extend;
    }
}
