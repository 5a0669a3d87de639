/*
 * Builds a cert-module issueServerCert request sent by POST. The PKCS#10 text, the certificate's
 * own parameters and each custom extension are flattened into one text-parameter map, with custom
 * parameters merged last. check requires the certificate and the PKCS#10 text, then defers to the
 * certificate's own check.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.ServerCertIssueResponse;

import java.util.Map;

/**
 * 申请服务器证书
 */
public class ServerCertIssueRequest extends BaseApiRequest<ServerCertIssueResponse> {

    private BaseCertificate certificate; //证书属性

    private String pkCS10; //证书请求信息(base64编码字符串)

    private Map<String, String> extensions; //自定义扩展信息

    @Override
    public String getApiMethodName() {
        return "issueServerCert";
    }

    @Override
    public String getApiModel() {
        return "cert";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();
        txtParams.put("pkCS10", this.pkCS10);
        if (this.certificate != null) {
            // An empty prefix is passed, so the certificate's parameter names are used as they
            // come. A certificate parameter named pkCS10 would replace the field put above.
            txtParams.putAll(this.certificate.getMapParam(""));
        }
        if (this.extensions != null) {
            for (Map.Entry<String, String> entry : this.extensions.entrySet()) {
                // Each extension key is wrapped as extensions[key], so {"1.2.3":"v"} becomes
                // extensions[1.2.3]=v. Entries with blank values are dropped.
                txtParams.put("extensions[" + entry.getKey() + "]", entry.getValue());
            }
        }
        if (this.udfParams != null) {
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    @Override
    public Class<ServerCertIssueResponse> getResponseClass() {
        return ServerCertIssueResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        // For the certificate object only null fails, since it is neither a String nor a byte
        // array. This null check comes first, so certificate.check() below is never reached on
        // null.
        RequestCheckUtils.checkNotEmpty(this.certificate, "certificate");
        RequestCheckUtils.checkNotEmpty(this.pkCS10, "pkCS10");
        this.certificate.check();
    }

    @Override
    public String getExecuteMethod() {
        // Overrides the inherited GET default.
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
}
