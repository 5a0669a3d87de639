/*
 * Holds one certificate-key record as five string fields with matching getters and setters. No
 * logic converts or checks any of the values.
 */
package cn.valnetia.cip.sdk.response.sop;

public class CertKeyDto {

    private static final long serialVersionUID = 2294923151391127309L;

    // 证书密钥ID
    private String keyId;

    // 证书序列号
    private String certSerial;

    // 调用方法名
    private String methodName;

    // 调用时间戳
    private String timestamp;

    /**
     * 证书状态
     */
    private String certStatus;

    /**
     * certStatus is stored and returned as the raw string that was set, and no value is checked or
     * mapped to a fixed set.
     */
    public String getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(String certStatus) {
        this.certStatus = certStatus;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
