/*
 * Builds a POST request for the postpone method of the cert module, and names PostponeResponse as
 * the reply type. check requires a serial. getTextParams adds only the fields that are set, then
 * merges extensions and udfParams as they are, in that order. userOldKey starts as true, so it is
 * sent unless a caller sets it to null.
 */
package cn.valnetia.cip.sdk.request.sop;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.BaseApiRequest;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.internal.util.StringUtils;
import cn.valnetia.cip.sdk.response.sop.PostponeResponse;

import java.util.Map;

/**
 * 证书延期
 */
public class PostponeRequest extends BaseApiRequest<PostponeResponse> {


    private String serial;


    /**
     * Tested only for null in getTextParams, so an empty string is still sent, unlike serial,
     * pkCS10 and csrSignedData.
     */
    private String duration;

    private String pkCS10;

    /**
     * Defaults to true. Setting false still sends the key, and only null leaves it out.
     */
    private Boolean userOldKey = true;

    private Map<String, String> extensions;

    private String csrSignedData;


    @Override
    public String getApiMethodName() {
        return "postpone";
    }

    @Override
    public String getApiModel() {
        return "cert";
    }

    @Override
    public Map<String, String> getTextParams() {
        ApiHashMap txtParams = new ApiHashMap();

        if (!StringUtils.isEmpty(this.serial)) {
            txtParams.put("serial", this.serial);
        }
        if(null != this.duration){
            txtParams.put("duration", this.duration);
        }
        if (!StringUtils.isEmpty(this.pkCS10)) {
            txtParams.put("pkCS10", this.pkCS10);
        }
        if (!StringUtils.isEmpty(this.csrSignedData)) {
            txtParams.put("csrSignedData", this.csrSignedData);
        }
        // Passed to ApiHashMap as a Boolean rather than a String, so the map's own put overload
        // decides how it is stored.
        if(null != this.userOldKey){
            txtParams.put("userOldKey", this.userOldKey);
        }
        if (this.extensions != null) {
            // Extension keys are merged as they are, with no "extensions[...]" wrapping as in the
            // reissue request, so a key such as "serial" would replace the field above.
            txtParams.putAll(this.extensions);
        }
        if (this.udfParams != null) {
            // Merged after extensions, so on a key clash a udfParams value replaces the extension
            // value.
            txtParams.putAll(this.udfParams);
        }
        return txtParams;
    }

    @Override
    public Class<PostponeResponse> getResponseClass() {
        return PostponeResponse.class;
    }

    @Override
    public void check() throws ApiRuleException {
        // Only serial is required. pkCS10 and csrSignedData are optional and are sent only when
        // non-empty.
        RequestCheckUtils.checkNotEmpty(this.serial, "serial");
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPkCS10() {
        return pkCS10;
    }

    public void setPkCS10(String pkCS10) {
        this.pkCS10 = pkCS10;
    }

    public Boolean getUserOldKey() {
        return userOldKey;
    }

    public void setUserOldKey(Boolean userOldKey) {
        this.userOldKey = userOldKey;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public String getCsrSignedData() {
        return csrSignedData;
    }

    public void setCsrSignedData(String csrSignedData) {
        this.csrSignedData = csrSignedData;
    }
}
