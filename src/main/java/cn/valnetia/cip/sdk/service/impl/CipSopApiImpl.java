/*
 * Implements every CipSopApi call by forwarding the given request object unchanged to one
 * ApiClient that is fixed at construction. The class adds no cryptography, validation or result
 * handling of its own. What is signed, encrypted or generated depends entirely on the request
 * fields and on what apiClient.execute does with them. Exceptions from the client propagate to the
 * caller as they are. Apart from the client, no state is kept, so this class imposes no order on
 * the calls.
 */
package cn.valnetia.cip.sdk.service.impl;

import cn.valnetia.cip.sdk.ApiClient;
import cn.valnetia.cip.sdk.DefaultApiClient;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipDecryptSm2Request;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipEncryptHMACAlgorithmRequest;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipEncryptSm2Request;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipSignSm2Request;
import cn.valnetia.cip.sdk.request.sop.cip.ApiByteCipVerifySm2Request;
import cn.valnetia.cip.sdk.request.sop.cip.KeyPairApplyRequest;
import cn.valnetia.cip.sdk.request.sop.cip.KeyPairImportRequest;
import cn.valnetia.cip.sdk.request.sop.cip.KeyPairRecoverRequest;
import cn.valnetia.cip.sdk.request.sop.cip.P10GenRequest;
import cn.valnetia.cip.sdk.request.sop.cip.RandomGenRequest;
import cn.valnetia.cip.sdk.request.sop.cip.Sm2PubExportRequest;
import cn.valnetia.cip.sdk.request.sop.cip.SymmetricDecryptRequest;
import cn.valnetia.cip.sdk.request.sop.cip.SymmetricEncryptRequest;
import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipDecryptSm2Response;
import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipEncryptHMACAlgorithmResponse;
import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipEncryptSm2Response;
import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipSignSm2Response;
import cn.valnetia.cip.sdk.response.sop.cip.ApiByteCipVerifySm2Response;
import cn.valnetia.cip.sdk.response.sop.cip.KeyPairApplyResponse;
import cn.valnetia.cip.sdk.response.sop.cip.KeyPairImportResponse;
import cn.valnetia.cip.sdk.response.sop.cip.KeyPairRecoverResponse;
import cn.valnetia.cip.sdk.response.sop.cip.P10GenResponse;
import cn.valnetia.cip.sdk.response.sop.cip.RandomGenResponse;
import cn.valnetia.cip.sdk.response.sop.cip.Sm2PubExportResponse;
import cn.valnetia.cip.sdk.response.sop.cip.SymmetricDecryptResponse;
import cn.valnetia.cip.sdk.response.sop.cip.SymmetricEncryptResponse;
import cn.valnetia.cip.sdk.service.CipSopApi;

public class CipSopApiImpl implements CipSopApi {

    /**
     * One client serves all thirteen calls, so any settings or credentials held by that client
     * apply to all of them alike. The field is protected so subclasses can reuse it, and it is not
     * checked for null.
     */
    protected ApiClient apiClient;

    /**
     * Uses the caller's client as it is, which lets one client be shared with other service
     * classes or replaced in tests.
     */
    public CipSopApiImpl(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Builds a separate DefaultApiClient from the URL, app key and secret key, so this instance
     * does not share a client with any other.
     */
    public CipSopApiImpl(String url, String appKey, String secretKey) {
        this.apiClient = new DefaultApiClient(url, appKey, secretKey);
    }

    /**
     * The request is forwarded unchanged. Any rule checks on its fields, the transport and the
     * response parsing all happen inside apiClient.execute.
     */
    @Override
    public ApiByteCipSignSm2Response SDF_InternalSign_ECC(ApiByteCipSignSm2Request byteRequest) throws Exception {
        return apiClient.execute(byteRequest);
    }

    @Override
    public ApiByteCipVerifySm2Response SDF_InternalVerify_ECC(ApiByteCipVerifySm2Request byteRequest) throws Exception {
        return apiClient.execute(byteRequest);
    }

    @Override
    public ApiByteCipEncryptSm2Response SDF_EncryptWithPadding(ApiByteCipEncryptSm2Request byteRequest) throws Exception {
        return apiClient.execute(byteRequest);
    }

    @Override
    public ApiByteCipDecryptSm2Response SDF_DecryptWithUnpadding(ApiByteCipDecryptSm2Request byteRequest) throws Exception {
        return apiClient.execute(byteRequest);
    }

    /**
     * Nothing HMAC-specific happens here; the request object alone carries what the service should
     * compute.
     */
    @Override
    public ApiByteCipEncryptHMACAlgorithmResponse HMAC_ALGORITHM(ApiByteCipEncryptHMACAlgorithmRequest byteRequest) throws Exception {
        return apiClient.execute(byteRequest);
    }

    /**
     * Randomness comes from the remote call through the client, not from any local generator in
     * this class.
     */
    @Override
    public RandomGenResponse random(RandomGenRequest randomGenRequest) throws Exception {
        return apiClient.execute(randomGenRequest);
    }

    @Override
    public P10GenResponse p10gen(P10GenRequest p10GenRequest) throws Exception {
        return apiClient.execute(p10GenRequest);
    }

    @Override
    public SymmetricEncryptResponse symmetricEncrypt(SymmetricEncryptRequest symmetricEncryptRequest) throws Exception {
        return apiClient.execute(symmetricEncryptRequest);
    }

    @Override
    public SymmetricDecryptResponse symmetricDecrypt(SymmetricDecryptRequest symmetricDecryptRequest) throws Exception {
        return apiClient.execute(symmetricDecryptRequest);
    }

    /**
     * Key-pair calls such as apply, recover, export and import are independent here, and any link
     * between them is left to the request contents.
     */
    @Override
    public KeyPairApplyResponse keyPairApply(KeyPairApplyRequest applyRequest) throws Exception {
        return apiClient.execute(applyRequest);
    }

    @Override
    public KeyPairRecoverResponse keyPairRecover(KeyPairRecoverRequest recoverRequest) throws Exception {
        return apiClient.execute(recoverRequest);
    }

    @Override
    public Sm2PubExportResponse sm2PubExport(Sm2PubExportRequest sm2PubExportRequest) throws Exception {
        return apiClient.execute(sm2PubExportRequest);
    }

    /**
     * Like every other call, this returns whatever the client produces for the request and adds no
     * handling on success or failure.
     */
    @Override
    public KeyPairImportResponse keyPairImport(KeyPairImportRequest keyPairImportRequest) throws Exception {
        return apiClient.execute(keyPairImportRequest);
    }
}
