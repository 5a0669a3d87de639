/*
 * Payload of the incremental CRL, mapping each revoked serial to its revocation time.
 */
package cn.valnetia.cip.sdk.response.sop.crl;

import cn.valnetia.cip.sdk.response.sop.ResultDto;

import java.util.Map;

/**
 * 增量CRL：证书序列号 - 吊销时间（yyyy-MM-dd HH:mm:ss）
 */
public class CertCrlDto extends ResultDto {

    private static final long serialVersionUID = -2300581410185226394L;

    /**
     * Keyed by serial, so each serial appears once; times stay strings and are not parsed into
     * dates.
     */
    private Map<String, String> revokedCerts;

    public Map<String, String> getRevokedCerts() {
        return revokedCerts;
    }

    public void setRevokedCerts(Map<String, String> revokedCerts) {
        this.revokedCerts = revokedCerts;
    }
}
