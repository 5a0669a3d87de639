/*
 * Names sm2PubExport for the stored key named by keyId; the public key comes back in a CipKeyDto.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.response.sop.cip.Sm2PubExportResponse;

/**
 * 导出公钥
 */
public class Sm2PubExportRequest extends CipKeyIdRequest<Sm2PubExportResponse> {

    @Override
    public String getApiMethodName() {
        return "sm2PubExport";
    }

    @Override
    public Class<Sm2PubExportResponse> getResponseClass() {
        return Sm2PubExportResponse.class;
    }
}
