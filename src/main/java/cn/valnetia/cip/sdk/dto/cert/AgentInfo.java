/*
 * Agent applicant data that turns its two fields into request parameters under a caller-chosen
 * prefix. Its check confirms both fields are present before sending.
 */
package cn.valnetia.cip.sdk.dto.cert;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.dto.Dto;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;

import java.util.Map;

/**
 * 代理申请人信息
 */
public class AgentInfo implements Dto {

    private static final long serialVersionUID = -4399407651370227013L;

    private String name; //代理人姓名

    private String identityNumber; //代理人证件号码

    @Override
    public Map<String, String> getMapParam(String param) {
        ApiHashMap mapParam = new ApiHashMap();
        // The prefix is prepended as given, so getMapParam("agentInfo.") yields agentInfo.name and
        // agentInfo.identityNumber. Blank fields are left out by ApiHashMap.
        mapParam.put(param + "name", this.name);
        mapParam.put(param + "identityNumber", this.identityNumber);
        return mapParam;
    }

    @Override
    public void check() throws ApiRuleException {
        // Error names are fixed to agentInfo.* whatever prefix getMapParam used. A blank name
        // fails with code 400.
        RequestCheckUtils.checkNotEmpty(this.name, "agentInfo.name");
        RequestCheckUtils.checkNotEmpty(this.identityNumber, "agentInfo.identityNumber");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }
}
