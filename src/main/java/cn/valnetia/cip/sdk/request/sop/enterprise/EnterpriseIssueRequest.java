/*
 * Builds the cert issue request for an enterprise certificate as a flat parameter map that is
 * posted. getTextParams writes pkCS10, extend and password, then the certificate's fields with no
 * prefix, each extension as extensions[key], then udfParams, and finally the agentInfo fields
 * under the agentInfo. prefix. check requires pkCS10 and certificate and passes further validation
 * to the certificate and, when set, the agent info.
 */
package cn.valnetia.cip.sdk.request.sop.enterprise;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.dto.cert.AgentInfo;
import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.enterprise.EnterpriseIssueResponse;

import java.util.Map;

/**
 * 企业证书申请，与个人证书申请同一接口（cert / issue），证书属性为 BaseCertificate
 */
public class EnterpriseIssueRequest extends BaseApiRequest<EnterpriseIssueResponse> {

    private BaseCertificate certificate; //证书属性

    /**
     * Already Base64 text, unlike the byte arrays of the cip requests, so it is sent unchanged.
     */
    private String pkCS10; //证书请求信息(base64编码字符串)

    private Map<String, String> extensions; //自定义扩展信息

    private AgentInfo agentInfo; //代理申请信息

    /**
     * A String rather than a boolean; it is sent as given.
     */
    private String extend; //是否扩展证书

    private String password; //密钥密码

    @Override
    public String getApiMethodName() {
        return "issue";
    }

    @Override
    public String getApiModel() {
        return "cert";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();
        txtParams.put("pkCS10", pkCS10);
        txtParams.put("extend", extend);
        txtParams.put("password", password);
        if (null != certificate) {
            // The empty prefix puts the certificate's fields at the top level next to pkCS10, so a
            // field with the same name would replace an entry put above.
            txtParams.putAll(certificate.getMapParam(""));
        }
        if (extensions != null) {
            for (Map.Entry<String, String> entry : extensions.entrySet()) {
                // Each entry gets its own bracketed key; e.g. the key k1 with the value v1 is sent
                // as extensions[k1]=v1.
                txtParams.put("extensions[" + entry.getKey() + "]", entry.getValue());
            }
        }
        if (this.udfParams != null) {
            // udfParams come after the certificate and extensions, so they can replace those
            // entries; agentInfo is added afterwards, so its prefixed keys win over udfParams.
            txtParams.putAll(this.udfParams);
        }
        if (this.agentInfo != null) {
            txtParams.putAll(this.agentInfo.getMapParam("agentInfo."));
        }
        return txtParams;
    }

    @Override
    public Class<EnterpriseIssueResponse> getResponseClass() {
        return EnterpriseIssueResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        RequestCheckUtils.checkNotEmpty(pkCS10, "pkCS10");
        // Checked before certificate.check() is called on it on the next line; agentInfo is
        // optional and is checked only when set.
        RequestCheckUtils.checkNotEmpty(certificate, "certificate");
        certificate.check();
        if (this.agentInfo != null) {
            this.agentInfo.check();
        }
    }

    @Override
    public String getExecuteMethod() {
        return "POST";
    }

    public BaseCertificate getCertificate() {
        return certificate;
    }

    public void setCertificate(BaseCertificate certificate) {
        this.certificate = certificate;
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

    public AgentInfo getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(AgentInfo agentInfo) {
        this.agentInfo = agentInfo;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
