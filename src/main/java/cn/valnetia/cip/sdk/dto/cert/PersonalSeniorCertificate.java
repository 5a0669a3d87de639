/*
 * Marks personal certificates and adds nothing to BaseCertificate beyond its own serialization id.
 */
package cn.valnetia.cip.sdk.dto.cert;

/**
 * 个人证书属性
 */
public class PersonalSeniorCertificate extends BaseCertificate {

    private static final long serialVersionUID = 3411826081513735082L;
}
