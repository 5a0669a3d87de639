/*
 * Builds the verify request by adding a Base64 signature to the keyId and data that its parent
 * sends; check requires all three before sending.
 */
package cn.valnetia.cip.sdk.request.sop.cip;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipVerifySm2Response;

/**
 * SM2原文验签
 */
public class ApiByteCipVerifySm2Request extends CipByteRequest<ApiByteCipVerifySm2Response> {

    private byte[] signature;

    @Override
    public String getApiMethodName() {
        return "verify";
    }

    @Override
    protected void putParams(ApiHashMap txtParams) {
        // The parent runs first, so keyId and data are in the map before signature is added; an
        // unset signature goes through encode as null.
        super.putParams(txtParams);
        txtParams.put("signature", encode(this.signature));
    }

    @Override
    public Class<ApiByteCipVerifySm2Response> getResponseClass() {
        return ApiByteCipVerifySm2Response.class;
    }

    @Override
    public void check() throws ApiRuleException {
        // The parent's checks run first, so a missing keyId or data is reported before a missing
        // signature.
        super.check();
        RequestCheckUtils.checkNotEmpty(this.signature, "signature");
    }

    public byte[] getSignature() {
        return signature;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }
}
