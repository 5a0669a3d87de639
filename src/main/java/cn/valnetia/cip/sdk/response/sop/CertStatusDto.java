/*
 * Shared by RevokeResponse and CertCheckBySerialResponse, so result means revoked in one and
 * currently valid in the other; status gives the certificate's state either way.
 */
package cn.valnetia.cip.sdk.response.sop;

/**
 * 吊销结果或有效性校验结果，以及证书状态
 */
public class CertStatusDto extends ResultDto {

    private static final long serialVersionUID = 7551096009616412283L;

    private String serial;

    private Boolean result; //吊销成功 / 当前有效

    /**
     * Held as text, not as an enum, so compare it as a string.
     */
    private String status; //VALID、REVOKED、EXPIRED

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
