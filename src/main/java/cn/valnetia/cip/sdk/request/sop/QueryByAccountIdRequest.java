/*
 * Cert-module request that calls countByClientId with one required accountId parameter plus any
 * custom ones. It is sent by the inherited GET, and replies map onto QueryByAccountIdResponse.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.QueryByAccountIdResponse;

import java.util.Map;

/**
 * 查询账户（客户 appid）下的证书数量与证书
 */
public class QueryByAccountIdRequest extends BaseApiRequest<QueryByAccountIdResponse> {

    private String accountId;

    @Override
    public String getApiMethodName() {
        return "countByClientId";
    }

    @Override
    public String getApiModel() {
        return "cert";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();
        // ApiHashMap leaves a blank accountId out of the map, and check reports it as missing with
        // code 400.
        txtParams.put("accountId", this.accountId);
        if (this.udfParams != null) {
            // Merged last, so a custom accountId entry overrides the field.
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    @Override
    public Class<QueryByAccountIdResponse> getResponseClass() {
        return QueryByAccountIdResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        // The error names the field accountId, giving "400:missing required parameter: accountId".
        RequestCheckUtils.checkNotEmpty(this.accountId, "accountId");
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
