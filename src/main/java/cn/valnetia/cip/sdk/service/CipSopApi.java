/*
 * Declares thirteen cryptographic service calls that cover signing, verification, SM2 encryption
 * and decryption, HMAC, random numbers, PKCS#10 generation, symmetric encryption and key-pair
 * handling. Each call takes exactly one request object and returns its paired response type,
 * declared to throw Exception. CipSopApiImpl implements every call by passing the request straight
 * to an ApiClient, so all inputs and results travel inside those request and response objects. The
 * interface itself keeps no state and requires no order of calls.
 */
package cn.valnetia.cip.sdk.service;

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

/**
 * The method names mix an upper-case underscore style with camelCase, and callers must use each
 * one exactly as spelled. Because every method declares a plain Exception, a caller cannot tell
 * from the signature which failures are possible and must catch broadly.
 */
public interface CipSopApi {
    //原文签名
    ApiByteCipSignSm2Response SDF_InternalSign_ECC(ApiByteCipSignSm2Request byteRequest) throws Exception;

    //原文验签
    ApiByteCipVerifySm2Response SDF_InternalVerify_ECC(ApiByteCipVerifySm2Request byteRequest) throws Exception;

    //SM2 加密（填充加密）
    ApiByteCipEncryptSm2Response SDF_EncryptWithPadding(ApiByteCipEncryptSm2Request byteRequest) throws Exception;

    //SM2 解密（去填充解密）
    ApiByteCipDecryptSm2Response SDF_DecryptWithUnpadding(ApiByteCipDecryptSm2Request byteRequest) throws Exception;

    //HMAC 算法加密
    ApiByteCipEncryptHMACAlgorithmResponse HMAC_ALGORITHM(ApiByteCipEncryptHMACAlgorithmRequest byteRequest) throws Exception;

    // 生成随机数
    RandomGenResponse random(RandomGenRequest randomGenRequest) throws Exception;

    // p10 生成
    P10GenResponse p10gen(P10GenRequest p10GenRequest) throws Exception;

    // 对称加密
    SymmetricEncryptResponse symmetricEncrypt(SymmetricEncryptRequest symmetricEncryptRequest) throws Exception;

    // 对称解密
    SymmetricDecryptResponse symmetricDecrypt(SymmetricDecryptRequest symmetricDecryptRequest) throws Exception;

    // 用户生成公私密钥对
    KeyPairApplyResponse keyPairApply(KeyPairApplyRequest applyRequest) throws Exception;

    // 恢复密钥对
    KeyPairRecoverResponse keyPairRecover(KeyPairRecoverRequest recoverRequest) throws Exception;

    // 导出公钥
    Sm2PubExportResponse sm2PubExport(Sm2PubExportRequest sm2PubExportRequest) throws Exception;

    // 导入公密钥对
    KeyPairImportResponse keyPairImport(KeyPairImportRequest keyPairImportRequest) throws Exception;
}
