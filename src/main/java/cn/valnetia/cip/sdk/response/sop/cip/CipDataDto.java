/*
 * One result type for the byte-output operations: data holds the output bytes, and result is used
 * for verification.
 */
package cn.valnetia.cip.sdk.response.sop.cip;

import cn.valnetia.cip.sdk.response.sop.ResultDto;

/**
 * 密码运算结果：签名、密文、明文、HMAC、随机数或PKCS#10；验签时为result
 */
public class CipDataDto extends ResultDto {

    private static final long serialVersionUID = 1150713377004990867L;

    private byte[] data;

    /**
     * Set by verify; for the other operations the output is in data instead.
     */
    private Boolean result;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
