package cn.valnetia.cip.sdk.service;

import cn.valnetia.cip.sdk.request.sop.CertCheckBySerialRequest;
import cn.valnetia.cip.sdk.request.sop.CertKeyByTimeStampRequest;
import cn.valnetia.cip.sdk.request.sop.CertQueryBySerialRequest;
import cn.valnetia.cip.sdk.request.sop.CertReIssueRequest;
import cn.valnetia.cip.sdk.request.sop.PostponeRequest;
import cn.valnetia.cip.sdk.request.sop.QueryByAccountIdRequest;
import cn.valnetia.cip.sdk.request.sop.RevokeRequest;
import cn.valnetia.cip.sdk.request.sop.ServerCertIssueRequest;
import cn.valnetia.cip.sdk.response.sop.CertCheckBySerialResponse;
import cn.valnetia.cip.sdk.response.sop.CertKeyByTimeStampResponse;
import cn.valnetia.cip.sdk.response.sop.CertQueryBySerialResponse;
import cn.valnetia.cip.sdk.response.sop.CertReIssueResponse;
import cn.valnetia.cip.sdk.response.sop.PostponeResponse;
import cn.valnetia.cip.sdk.response.sop.QueryByAccountIdResponse;
import cn.valnetia.cip.sdk.response.sop.RevokeResponse;
import cn.valnetia.cip.sdk.response.sop.ServerCertIssueResponse;

/**
 * Certificate operations shared by the personal and enterprise APIs. Each of those extends this
 * interface and adds its own issue method. countByClientId takes a QueryByAccountIdRequest and
 * returns a QueryByAccountIdResponse.
 */
public interface CertSopApi {
    /**
     * 根据证书序列号查询证书详细
     *
     * @param request
     * @return
     * @throws Exception
     */
    CertQueryBySerialResponse queryBySerial(CertQueryBySerialRequest request) throws Exception;

    /**
     * 根据Clientid查询证书
     *
     * @param countByClientIdRequest
     * @return
     * @throws Exception
     */
    QueryByAccountIdResponse countByClientId(QueryByAccountIdRequest countByClientIdRequest) throws Exception;

    /**
     * 吊销证书
     *
     * @param request
     * @return
     * @throws Exception
     */
    RevokeResponse revoke(RevokeRequest request) throws Exception;

    /**
     * 延期
     *
     * @param request
     * @return
     * @throws Exception
     */
    PostponeResponse postpone(PostponeRequest request) throws Exception;

    /**
     * 根据证书序列号验证证书有效性
     *
     * @param request
     * @return
     * @throws Exception
     */
    CertCheckBySerialResponse checkBySerial(CertCheckBySerialRequest request) throws Exception;

    /**
     * 根据时间戳获取证书密钥
     *
     * @param request
     * @return
     * @throws Exception
     */
    CertKeyByTimeStampResponse certKeyIdByTimestamp(CertKeyByTimeStampRequest request) throws Exception;

    /**
     * 申请服务器证书
     *
     * @param request
     * @return
     * @throws Exception
     */
    ServerCertIssueResponse issueServerCert(ServerCertIssueRequest request) throws Exception;

    /**
     * 证书重新签发
     *
     * @param request
     * @return
     * @throws Exception
     */
    CertReIssueResponse reIssue(CertReIssueRequest request) throws Exception;
}
