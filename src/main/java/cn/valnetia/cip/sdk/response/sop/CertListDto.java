/*
 * Lists the certificates under an account together with a count, beside ResultDto's code and
 * message.
 */
package cn.valnetia.cip.sdk.response.sop;

import cn.valnetia.cip.sdk.dto.cert.BaseCertificate;

import java.util.List;

/**
 * 账户下的证书数量与证书
 */
public class CertListDto extends ResultDto {

    private static final long serialVersionUID = 2402896460954871740L;

    /**
     * Stored apart from certificates; nothing here ties it to certificates.size().
     */
    private Integer count;

    private List<BaseCertificate> certificates;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<BaseCertificate> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<BaseCertificate> certificates) {
        this.certificates = certificates;
    }
}
