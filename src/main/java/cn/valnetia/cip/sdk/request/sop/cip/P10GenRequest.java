/*
 * Requests a PKCS#10 for the stored key named by keyId. It adds a required subject string to the
 * parent's keyId parameter, and the result comes back in CipDataDto's data.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.cip.P10GenResponse;

/**
 * 以服务端所存密钥为主题subject（如 CN=a,O=b,C=CN）生成PKCS#10
 */
public class P10GenRequest extends CipKeyIdRequest<P10GenResponse> {

    /**
     * Distinguished name text, sent as given and not Base64-encoded.
     */
    private String subject;

    @Override
    public String getApiMethodName() {
        return "p10gen";
    }

    @Override
    protected void putParams(ApiHashMap txtParams) {
        super.putParams(txtParams);
        txtParams.put("subject", this.subject);
    }

    @Override
    public Class<P10GenResponse> getResponseClass() {
        return P10GenResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        // keyId is checked before subject.
        super.check();
        RequestCheckUtils.checkNotEmpty(this.subject, "subject");
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
