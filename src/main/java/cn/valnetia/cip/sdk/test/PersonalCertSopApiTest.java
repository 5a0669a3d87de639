/*
 * Drives one certificate through its lifecycle against a live CIP endpoint: issue a personal
 * certificate, postpone it, query it by serial and revoke it, each step taking the serial returned
 * by the one before. The chain runs from main rather than as JUnit tests, although JUnit Assert
 * checks each response and ends the run with an AssertionError at the first failure. Both API
 * objects share a single static ApiClient, built during class initialization from the constants
 * above it.
 */
package cn.valnetia.cip.sdk.test;

import cn.valnetia.cip.sdk.ApiClient;
import cn.valnetia.cip.sdk.DefaultApiClient;
import cn.valnetia.cip.sdk.dto.cert.PersonalSeniorCertificate;
import cn.valnetia.cip.sdk.request.sop.CertQueryBySerialRequest;
import cn.valnetia.cip.sdk.request.sop.PostponeRequest;
import cn.valnetia.cip.sdk.request.sop.RevokeRequest;
import cn.valnetia.cip.sdk.request.sop.personal.PersonalIssueRequest;
import cn.valnetia.cip.sdk.response.sop.CertQueryBySerialResponse;
import cn.valnetia.cip.sdk.response.sop.PostponeResponse;
import cn.valnetia.cip.sdk.response.sop.RevokeResponse;
import cn.valnetia.cip.sdk.response.sop.personal.PersonalIssueResponse;
import cn.valnetia.cip.sdk.service.CertSopApi;
import cn.valnetia.cip.sdk.service.PersonalCertSopApi;
import cn.valnetia.cip.sdk.service.impl.CertSopApiImpl;
import cn.valnetia.cip.sdk.service.impl.PersonalCertSopApiImpl;

import org.junit.Assert;

public class PersonalCertSopApiTest {
    //集成商申请的AppKey
    final static String appKey = "YOUR_APP_KEY";
    //集成商申请的密钥
    final static String secretKey ="YOUR_SECRET_KEY";
    //CIP SDK接口调用地址
    protected static final String CIP_SDK_URL_SSL = "https://cip.example:50050/rest";

    /**
     * Builds the client from the endpoint and credential constants; it is called once, while the
     * class initializes.
     */
    private static ApiClient getDevClient() {
        return new DefaultApiClient(CIP_SDK_URL_SSL, appKey,  secretKey);
    }

    /**
     * Static fields initialize in textual order, so this line must stay above certSopApi and
     * personalCertSopApi; moved below them, both would be constructed with a null client.
     */
    static ApiClient apiClient = getDevClient();
    //创建sop证书操作接口SDK
    static CertSopApi certSopApi = new CertSopApiImpl(apiClient);

    static PersonalCertSopApi personalCertSopApi = new PersonalCertSopApiImpl(apiClient);

    public static void main(String[] args) throws Exception {
        testCert();
    }
    
    private static void testCert() throws Exception {
		 //1.签发证书
        String serial = testIssue();

        //2.延期
        String serialPostpone = testPostpone(serial);
        
        // Postponing is expected to produce a new serial, so the issued one is not reused; the
        // query and the revocation both work on serialPostpone.
        Assert.assertTrue(!serialPostpone.equals(serial));

        //3.根据SN查询证书
        String serialGet = getBySerial(serialPostpone);
        // The query must echo the serial it was asked for, which shows the postponed certificate
        // can be retrieved.
        Assert.assertTrue(serialGet.equals(serialPostpone));
        //4.吊销
        boolean result = testRevoke(serialGet);
        // Passes only when the server reports the revocation result as true.
        Assert.assertTrue(result);
        
	}

    /**
     * 签发个人证书，返回证书序列号
     */
    public static String testIssue() throws Exception {

        PersonalIssueRequest request = new PersonalIssueRequest();

        PersonalSeniorCertificate personalSeniorCertificate = getPersonalSeniorCertificate();
        request.setPersonalSeniorCertificate(personalSeniorCertificate);

        // Only the Base64 request text is kept; the freshly generated SM2 key pair in the P10Info
        // is discarded, and the fixed subject DN is parsed as written rather than assembled from a
        // BaseCertificate.
        request.setPkCS10(P10Util.p10Structure("CN=张三ww,OU=测试单位,O=SmartCA,L=南京市,ST=江苏省,C=CN").getP10());

        //发送同步签发请求到CIP服务端，会直接返回处理结果
        PersonalIssueResponse personalIssueResponse = personalCertSopApi.issue(request);

        System.out.println("================================");
        // Asserting before printing means a failed call never shows the request ID, message and
        // code below; the later check also requires non-null data, which every getData call after
        // it relies on.
        Assert.assertTrue(personalIssueResponse.isSuccess());
        System.out.println("接口调用成功,响应内容:" + personalIssueResponse);
        System.out.println("================================");
        System.out.println("接口调用成功,SDK请求ID:" + personalIssueResponse.getRequestId());
        System.out.println("接口调用成功,SDK响应消息:" + personalIssueResponse.getMsg());
        System.out.println("接口调用成功,SDK响应码:" + personalIssueResponse.getErrorCode());
        System.out.println("================================");
        Assert.assertTrue(personalIssueResponse.isSuccess() && null!=personalIssueResponse.getData());
        System.out.println("签发成功，证书ID:" + personalIssueResponse.getData().getSerial());
        System.out.println("签发成功，加密证书:" + personalIssueResponse.getData().getEncryptionCert());
        // 私钥不输出明文
        System.out.println("签发成功，加密证书私钥:" + (personalIssueResponse.getData().getEncryptionPrivateKey() != null ? "******" : null));
        System.out.println("签发成功，签名证书:" + personalIssueResponse.getData().getSignatureCert());
        System.out.println("签发成功，业务响应码:" + personalIssueResponse.getData().getIncorrect());
        System.out.println("签发成功，业务响应消息:" + personalIssueResponse.getData().getMessage());
        System.out.println("签发成功，介质信息:" + personalIssueResponse.getData().getMedium());

        // This serial becomes the input to testPostpone.
        return personalIssueResponse.getData().getSerial();
    }


    private static PersonalSeniorCertificate getPersonalSeniorCertificate() {
        PersonalSeniorCertificate personalSeniorCertificate = new PersonalSeniorCertificate();
        // The account ID is the only field set on the certificate details; the subject comes from
        // the PKCS#10 request instead.
        personalSeniorCertificate.setAccountId("YOUR_ACCOUNT_ID");
        return personalSeniorCertificate;
    }

    /**
     * 根据证书序列号查询证书，返回查询到的证书序列号
     */
    public static String  getBySerial(String serial) throws Exception {
        CertQueryBySerialRequest request = new CertQueryBySerialRequest();
        request.setSerial(serial);
        //发送根据证书序列号请求到CIP服务端，会直接返回处理结果
        CertQueryBySerialResponse certQueryBySerialResponse = certSopApi.queryBySerial(request);

        System.out.println("================================");
        Assert.assertTrue(certQueryBySerialResponse.isSuccess());
        System.out.println("接口调用成功,响应内容:" + certQueryBySerialResponse);
        System.out.println("================================");
        System.out.println("接口调用成功,SDK请求ID:" + certQueryBySerialResponse.getRequestId());
        System.out.println("接口调用成功,SDK响应消息:" + certQueryBySerialResponse.getMsg());
        System.out.println("接口调用成功,SDK响应码:" + certQueryBySerialResponse.getErrorCode());
        System.out.println("================================");
        Assert.assertTrue(certQueryBySerialResponse.isSuccess() && null != certQueryBySerialResponse.getData());
        System.out.println("查询成功，业务响应码:" + certQueryBySerialResponse.getData().getIncorrect());
        System.out.println("查询成功，业务响应消息:" + certQueryBySerialResponse.getData().getMessage());
        System.out.println("查询成功，证书:" + certQueryBySerialResponse.getData().getCertificate());

        // Returns the serial read from the returned certificate object, so testCert compares what
        // the server found against the serial it asked for rather than against its own input.
        return certQueryBySerialResponse.getData().getCertificate().getCertSerial();
    }

    /**
     * 延期证书，返回延期后的证书序列号
     */
    public static String testPostpone(String serial) throws Exception {

        PostponeRequest request = new PostponeRequest();
        request.setSerial(serial);
        //发送根据证书序列号请求到CIP服务端，会直接返回处理结果
        PostponeResponse postponeResponse = certSopApi.postpone(request);

        System.out.println("================================");
        Assert.assertTrue(postponeResponse.isSuccess());
        System.out.println("接口调用成功，响应内容:" + postponeResponse);
        System.out.println("================================");
        System.out.println("接口调用成功，SDK请求ID:" + postponeResponse.getRequestId());
        System.out.println("接口调用成功，SDK响应消息:" + postponeResponse.getMsg());
        System.out.println("接口调用成功，SDK响应码:" + postponeResponse.getErrorCode());
        System.out.println("================================");
        Assert.assertTrue(postponeResponse.isSuccess() && null != postponeResponse.getData());
        System.out.println("延期成功，证书序列号:" + postponeResponse.getData().getSerial());
        System.out.println("延期成功，加密证书:" + postponeResponse.getData().getEncryptionCert());
        // 私钥不输出明文
        System.out.println("延期成功，加密证书私钥:" + (postponeResponse.getData().getEncryptionPrivateKey() != null ? "******" : null));
        System.out.println("延期成功，签名证书:" + postponeResponse.getData().getSignatureCert());
        System.out.println("延期成功，业务响应码:" + postponeResponse.getData().getIncorrect());
        System.out.println("延期成功，业务响应消息:" + postponeResponse.getData().getMessage());

        // The serial returned here replaces the issued one for every later step.
        return postponeResponse.getData().getSerial();
    }

    /**
     * 吊销证书操作，需要根据证书序列号吊销相应证书
     */
    public static boolean testRevoke(String serial) throws Exception {

        RevokeRequest request = new RevokeRequest();
        request.setSerial(serial);
        //发送吊销证书请求至CIP服务端，会直接返回处理结果
        RevokeResponse revokeResponse = certSopApi.revoke(request);

        // Unlike the other steps, the whole response is never printed; only its request ID,
        // message, code and data fields are.
        Assert.assertTrue(revokeResponse.isSuccess());

        System.out.println("================================");
        System.out.println("接口调用成功，SDK请求ID:" + revokeResponse.getRequestId());
        System.out.println("接口调用成功，SDK响应消息:" + revokeResponse.getMsg());
        System.out.println("接口调用成功，SDK响应码:" + revokeResponse.getErrorCode());
        System.out.println("================================");
        Assert.assertTrue(revokeResponse.isSuccess() && null != revokeResponse.getData());
        System.out.println("注销成功，注销结果:" + revokeResponse.getData().getResult());
        System.out.println("注销成功，证书序列号:" + revokeResponse.getData().getSerial());
        System.out.println("注销成功，业务响应码:" + revokeResponse.getData().getIncorrect());
        System.out.println("注销成功，业务响应消息:" + revokeResponse.getData().getMessage());

        // This boolean result, not isSuccess, is what testCert asserts on.
        return revokeResponse.getData().getResult();
    }

}
