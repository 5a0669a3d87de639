/*
 * Describes a certificate-issue request: setters fill the fields, check() validates them, and
 * getTextParams() flattens them into one string map that is sent by POST under the model "cert"
 * and the method "issue". The PKCS#10 text, the extend flag and the password go in under plain
 * keys. The certificate's own parameters are merged in with no prefix, and each custom extension
 * gets a bracketed key. Inherited udfParams follow, and agent details come last under an
 * "agentInfo." prefix.
 */
package cn.valnetia.cip.sdk.request.sop.personal;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.dto.cert.AgentInfo;
import cn.valnetia.cip.sdk.dto.cert.PersonalSeniorCertificate;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.personal.PersonalIssueResponse;

import java.util.Iterator;
import java.util.Map;

public class PersonalIssueRequest extends BaseApiRequest<PersonalIssueResponse> {

    /*
     * 请求参数 */
    //证书属性
    private PersonalSeniorCertificate personalSeniorCertificate;

    //证书请求信息(base64编码字符串)
    private String pkCS10;

    //自定义扩展信息
    private Map<String, String> extensions;
    //代理申请信息
    private AgentInfo agentInfo;
    //是否扩展证书
    private String extend;
    //密钥密码
    private String password;

    /**
     * The method name "issue" and the model "cert" below together identify the remote operation
     * this request targets.
     */
    @Override
    public String getApiMethodName() {
        return "issue";
    }

    @Override
    public String getApiModel() {
        return "cert";
    }

    /**
     * Builds a new map on each call, so later setter calls never change a map that was already
     * returned. Nothing is validated here, so a request can be flattened even when check() would
     * fail.
     */
    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();
        txtParams.put("pkCS10", pkCS10);
        txtParams.put("extend", extend);
        txtParams.put("password", password);

        if (null != personalSeniorCertificate) {
            // The empty prefix places the certificate's keys at the top level, unlike the agent
            // entries added below.
            txtParams.putAll(personalSeniorCertificate.getMapParam(""));
        }
        if (extensions != null) {
            Iterator<Map.Entry<String, String>> iter = extensions.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                // Each extension becomes its own flat key; for example, the entry dept→ops is sent
                // as extensions[dept]=ops, and an empty map adds nothing.
                txtParams.put("extensions[" + entry.getKey() + "]", entry.getValue());
            }
        }
        // udfParams is inherited from BaseApiRequest and may be null, and its entries are merged
        // after the certificate and extension keys.
        if (this.udfParams != null) {
            txtParams.putAll(this.udfParams);
        }
        if (this.agentInfo != null) {
            // The prefix passed to getMapParam keeps the agent entries apart from the
            // certificate's unprefixed ones.
            txtParams.putAll(this.agentInfo.getMapParam("agentInfo."));
        }
        return txtParams;
    }


    @Override
    public Class<PersonalIssueResponse> getResponseClass() {
        return PersonalIssueResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        // pkCS10 is checked first, so when both it and the certificate are missing, the error
        // names pkCS10.
        RequestCheckUtils.checkNotEmpty(pkCS10, "pkCS10");
        // A missing certificate is reported as a missing parameter before its own check runs.
        RequestCheckUtils.checkNotEmpty(personalSeniorCertificate, "personalSeniorCertificate");
        personalSeniorCertificate.check();
        // Agent details are optional, and extensions, extend and password are not validated at
        // all.
        if (this.agentInfo != null) {
            this.agentInfo.check();
        }
    }

    @Override
    public String getExecuteMethod() {
        return "POST";
    }

    public void setPersonalSeniorCertificate(PersonalSeniorCertificate personalSeniorCertificate) {
        this.personalSeniorCertificate = personalSeniorCertificate;
    }

    public void setPkCS10(String pkCS10) {
        this.pkCS10 = pkCS10;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public PersonalSeniorCertificate getPersonalSeniorCertificate() {
        return personalSeniorCertificate;
    }

    public String getPkCS10() {
        return pkCS10;
    }

    public Map<String, String> getExtensions() {
        return extensions;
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
