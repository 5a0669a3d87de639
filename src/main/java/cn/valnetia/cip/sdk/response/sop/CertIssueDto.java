/*
 * Data payload of the issue, reissue, postpone, server-certificate and enterprise or personal
 * issue responses. It adds the serial, Base64 certificates, the encryption private key and the
 * medium to ResultDto's code and message.
 */
package cn.valnetia.cip.sdk.response.sop;

/**
 * 签发、延期、重新签发的证书数据
 */
public class CertIssueDto extends ResultDto {

    private static final long serialVersionUID = 4893530478183524127L;

    private String serial; //证书序列号

    private String signatureCert; //签名证书 Base64

    private String encryptionCert; //加密证书 Base64

    /**
     * Base64 text, returned next to encryptionCert; decode it before use.
     */
    private String encryptionPrivateKey; //加密证书私钥 Base64

    private String medium; //证书介质类型

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSignatureCert() {
        return signatureCert;
    }

    public void setSignatureCert(String signatureCert) {
        this.signatureCert = signatureCert;
    }

    public String getEncryptionCert() {
        return encryptionCert;
    }

    public void setEncryptionCert(String encryptionCert) {
        this.encryptionCert = encryptionCert;
    }

    public String getEncryptionPrivateKey() {
        return encryptionPrivateKey;
    }

    public void setEncryptionPrivateKey(String encryptionPrivateKey) {
        this.encryptionPrivateKey = encryptionPrivateKey;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }
}
