/*
 * Wraps the one BaseCertificate found for a serial, beside ResultDto's code and message.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;

/**
 * 按序列号查询到的证书
 */
public class CertQueryDto extends ResultDto {

    private static final long serialVersionUID = -5125862312787290398L;

    private BaseCertificate certificate;

    public BaseCertificate getCertificate() {
        return certificate;
    }

    public void setCertificate(BaseCertificate certificate) {
        this.certificate = certificate;
    }
}
