/*
 * Holds a certificate's subject fields, validity dates, key algorithm settings and stored
 * certificate data, and turns the issuance part of them into a flat string map for an API request.
 * getCertId resolves the certificate ID lazily. It prefers certId, falls back to id, and otherwise
 * generates one, then stores the result so every later read agrees. getMapParam reads that ID and
 * the other fields, skips empty ones, and prefixes each key with the caller's string. check
 * demands only an accountId. Values such as certSerial, status, subject, the certificates, key
 * data and fingerprint are held for callers, but getMapParam does not write them.
 */
package cn.valnetia.cip.sdk.dto.cert;

import cn.valnetia.cip.sdk.ApiRuleException;
import cn.valnetia.cip.sdk.dto.Dto;
import cn.valnetia.cip.sdk.internal.util.ApiUUID;
import cn.valnetia.cip.sdk.internal.util.RequestCheckUtils;
import cn.valnetia.cip.sdk.internal.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides getMapParam and check from its supertype, so each request that embeds a certificate
 * gets both its parameters and its validation from here.
 */
public class BaseCertificate implements Dto {
    private static final long serialVersionUID = -7927320290086365842L;
    /**
     * Read only by getCertId as a fallback, so setId has an effect only while certId is still
     * empty.
     */
    private String id; //未设置certId时作为证书ID使用
    private String certId; //证书ID 可由客户端生成，未设置时自动生成
    private String certSerial; //证书序列号 16进制 证书签发（导入）返回
    private String commonName; //使用者CN 证书签发时必填
    private String organization; //使用者O 证书签发时必填
    private String organizationUnit; //使用者OU 证书签发时必填
    /**
     * Because of this default, getMapParam sends country unless a caller sets it to null or empty.
     */
    private String country = "CN";//C默认值CN  证书签发时必填
    private String province; //使用者S 证书签发时选填
    private String city; //使用者L 证书签发时选填
    private String districtCounty; //使用者行政区划 证书签发时选填
    private String givenName; //使用者姓名 证书签发时选填
    private Date notBefore; //起始时间
    private Date notAfter; //结束时间
    private String email; //Email 证书签发时选填
    private String algo; //签名证书公钥算法 （SM2：1，RSA：2）
    /**
     * getMapParam sends this only when algo is non-empty, whatever this field itself holds.
     */
    private String length; //签名证书公钥长度 （SM2: 256,RSA: 1024/2048/4096）
    private String certificateType; //证书类型
    private String status; //证书状态
    private String encCertificate;//加密证书
    private String encryptionPrivateKey; //加密证书私钥
    private String sigCertificate; //签名证书
    private String subject;

    private String skfEnvelopedKeyBlob;  //安全设备密钥数据  硬件签发快速模式时选填
    private String extend;  //  扩展字段，0：撤销时不允许恢复，1：撤销时允许恢复
    private String fingerprint;  //指纹
    private String medium; // 证书介质类型 1 = 普通证书介质，5 = 移动介质
    private String accountId; // 客户 appid
    /**
     * Each entry becomes indexed keys in getMapParam, in list order, starting at index 0.
     */
    private List<Extension> extraExtension; //证书扩展信息

    /**
     * 设置ID，未设置证书ID时作为证书ID使用。
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取证书ID，未设置时取id，id也为空时随机生成
     *
     * @return String
     */
    public String getCertId() {
        // The order is certId, then id, then a fresh ApiUUID value. The chosen value is written
        // back to certId, so a generated ID stays the same across calls, and a setId made after
        // the first call no longer changes it.
        if (StringUtils.isEmpty(certId)) {
            if (!StringUtils.isEmpty(id)) {
                certId = id;
            } else {
                certId = ApiUUID.uuid();
            }
        }
        return certId;
    }

    /**
     * 直接设置证书ID，不建议使用。
     */
    @Deprecated
    public void setCertId(String certId) {
        // Bypasses the id fallback. Setting it to null or empty makes the next getCertId resolve
        // it again.
        this.certId = certId;
    }

    /**
     * 获取证书序列号 16进制 证书签发（导入）返回
     *
     * @return String
     */
    public String getCertSerial() {
        return certSerial;
    }

    /**
     * 设置证书序列号 16进制 证书签发（导入）返回
     *
     * @param certSerial
     */
    public void setCertSerial(String certSerial) {
        this.certSerial = certSerial;
    }

    /**
     * 获取使用者CN 证书签发时必填
     *
     * @return String
     */
    public String getCommonName() {
        return commonName;
    }

    /**
     * 设置使用者CN 证书签发时必填
     *
     * @param commonName
     */
    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    /**
     * 获取使用者O 证书签发时必填
     *
     * @return String
     */
    public String getOrganization() {
        return organization;
    }

    /**
     * 设置使用者O 证书签发时必填
     *
     * @param organization
     */
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * 获取使用者OU 证书签发时必填
     *
     * @return String
     */
    public String getOrganizationUnit() {
        return organizationUnit;
    }

    /**
     * 设置使用者OU 证书签发时必填
     *
     * @param organizationUnit
     */
    public void setOrganizationUnit(String organizationUnit) {
        this.organizationUnit = organizationUnit;
    }

    /**
     * 获取国家C 证书签发时必填
     *
     * @return String
     */
    public String getCountry() {
        return country;
    }

    /**
     * 设置国家C 证书签发时必填
     *
     * @param country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * 获取使用者S  证书签发时选填
     *
     * @return String
     */
    public String getProvince() {
        return province;
    }

    /**
     * 设置使用者S 证书签发时选填
     *
     * @param province
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 获取使用者L 证书签发时选填
     *
     * @return String
     */
    public String getCity() {
        return city;
    }

    /**
     * 设置使用者L 证书签发时选填
     *
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 获取使用者行政区划 证书签发时选填
     *
     * @return String
     */
    public String getDistrictCounty() {
        return districtCounty;
    }

    /**
     * 设置使用者行政区划 证书签发时选填
     *
     * @param districtCounty
     */
    public void setDistrictCounty(String districtCounty) {
        this.districtCounty = districtCounty;
    }

    /**
     * 获取使用者姓名 证书签发时选填
     *
     * @return String
     */
    public String getGivenName() {
        return givenName;
    }

    /**
     * 设置使用者姓名 证书签发时选填
     *
     * @param givenName
     */
    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    /**
     * 获取起始时间
     *
     * @return Date
     */
    public Date getNotBefore() {
        return notBefore;
    }

    /**
     * 设置起始时间
     *
     * @param notBefore
     */
    public void setNotBefore(Date notBefore) {
        this.notBefore = notBefore;
    }

    /**
     * 获取结束时间
     *
     * @return Date
     */
    public Date getNotAfter() {
        return notAfter;
    }

    /**
     * 设置结束时间
     *
     * @param notAfter
     */
    public void setNotAfter(Date notAfter) {
        this.notAfter = notAfter;
    }

    /**
     * 获取Email 证书签发时选填
     *
     * @return String
     */
    public String getEmail() {
        return email;
    }

    /**
     * 设置Email 证书签发时选填
     *
     * @param email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * 获取证书的类型
     *
     * @return String
     */
    public String getCertificateType() {
        return certificateType;
    }

    /**
     * 设置证书的类型
     *
     * @param certificateType
     */
    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    /**
     * 获取证书状态
     *
     * @return String
     */
    public String getStatus() {
        return status;
    }

    /**
     * 设置证书状态
     *
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 获取加密证书
     *
     * @return String
     */
    public String getEncCertificate() {
        return encCertificate;
    }

    /**
     * 设置加密证书
     *
     * @param encCertificate
     */
    public void setEncCertificate(String encCertificate) {
        this.encCertificate = encCertificate;
    }

    /**
     * 获取加密证书私钥
     *
     * @return String
     */
    public String getEncryptionPrivateKey() {
        return encryptionPrivateKey;
    }

    /**
     * 设置加密证书私钥
     *
     * @param encryptionPrivateKey
     */
    public void setEncryptionPrivateKey(String encryptionPrivateKey) {
        this.encryptionPrivateKey = encryptionPrivateKey;
    }

    /**
     * 获取签名证书
     *
     * @return String
     */
    public String getSigCertificate() {
        return sigCertificate;
    }

    /**
     * 设置签名证书
     *
     * @param sigCertificate
     */
    public void setSigCertificate(String sigCertificate) {
        this.sigCertificate = sigCertificate;
    }

    /**
     * 获取扩展字段，0：撤销时不允许恢复，1：撤销时允许恢复
     *
     * @return String
     */
    public String getExtend() {
        return extend;
    }

    /**
     * 设置扩展字段，0：撤销时不允许恢复，1：撤销时允许恢复
     *
     * @param extend
     */
    public void setExtend(String extend) {
        this.extend = extend;
    }

    @Override
    public Map<String, String> getMapParam(String param) {
        // A new map is built on each call, and param is prepended to every key with no separator.
        // With param "cert." the common name goes under "cert.commonName". The capacity of 10 is
        // only a starting size and the map grows as needed.
        Map<String, String> mapParam = new HashMap<String, String>(10);
        // getCertId stores whatever it resolves, so calling getMapParam on a fresh object fixes
        // its ID as a side effect. Example: id "A1" with no certId gives both "cert.certId" and
        // "cert.id" the value "A1".
        if (!StringUtils.isEmpty(this.getCertId())) {
            mapParam.put(param + "certId", this.getCertId());
        }
        //证书ID同时以id参数传递
        if (!StringUtils.isEmpty(this.getCertId())) {
            mapParam.put(param + "id", this.getCertId());
        }
        if (!StringUtils.isEmpty(this.getCommonName())) {
            mapParam.put(param + "commonName", this.getCommonName());
        }
        if (!StringUtils.isEmpty(this.getOrganization())) {
            mapParam.put(param + "organization", this.getOrganization());
        }
        if (!StringUtils.isEmpty(this.getOrganizationUnit())) {
            mapParam.put(param + "organizationUnit", this.getOrganizationUnit());
        }
        // Unlike the optional subject fields, this one is normally present because of the "CN"
        // default.
        if (!StringUtils.isEmpty(this.getCountry())) {
            mapParam.put(param + "country", this.getCountry());
        }
        if (!StringUtils.isEmpty(this.getProvince())) {
            mapParam.put(param + "province", this.getProvince());
        }
        if (!StringUtils.isEmpty(this.getCity())) {
            mapParam.put(param + "city", this.getCity());
        }
        if (!StringUtils.isEmpty(this.getDistrictCounty())) {
            mapParam.put(param + "districtCounty", this.getDistrictCounty());
        }
        // Dates are tested by field, not by isEmpty, and are turned into text by
        // StringUtils.formatDateTime. A null date leaves its key absent.
        if (null != this.notBefore) {
            mapParam.put(param + "notBefore", StringUtils.formatDateTime(this.getNotBefore()));
        }
        if (null != this.notAfter) {
            mapParam.put(param + "notAfter", StringUtils.formatDateTime(this.getNotAfter()));
        }
        if (!StringUtils.isEmpty(this.getEmail())) {
            mapParam.put(param + "email", this.getEmail());
        }

        if (!StringUtils.isEmpty(this.getMedium())) {
            mapParam.put(param + "medium", this.getMedium());
        }
        if (!StringUtils.isEmpty(this.getAccountId())) {
            mapParam.put(param + "accountId", this.getAccountId());
        }
        // The same algo value is written under two key names, algo and keyAlgorithm.
        if (!StringUtils.isEmpty(this.getAlgo())) {
            mapParam.put(param + "algo", this.getAlgo());
            mapParam.put(param + "keyAlgorithm", this.getAlgo());
        }
        // The test is on algo, not length, so length and keyLength are both written whenever algo
        // is set, and both are absent when algo is empty even if length is set.
        if (!StringUtils.isEmpty(this.getAlgo())) {
            mapParam.put(param + "length", this.getLength());
            mapParam.put(param + "keyLength", this.getLength());
        }

        // 扩展信息数组
        if (null != this.extraExtension && this.extraExtension.size() > 0) {
            for (int i = 0; i < this.extraExtension.size(); i++) {
                mapParam.put(param + "extraExtension[" + i + "].oid", this.extraExtension.get(i).getOid());
                mapParam.put(param + "extraExtension[" + i + "].value", this.extraExtension.get(i).getValue());

                // oid and value are written for every entry, but name only when it is non-null and
                // has at least one character, and it goes under the certExtension key prefix.
                if (null != this.extraExtension.get(i).getName() && this.extraExtension.get(i).getName().length() > 0) { //非必填
                    mapParam.put(param + "certExtension[" + i + "].name", this.extraExtension.get(i).getName());
                }
            }
        }

        return mapParam;
    }

    /**
     * Only accountId is validated, so subject fields such as commonName pass check even when
     * empty.
     */
    @Override
    public void check() throws ApiRuleException {
        //校验账户ID
        RequestCheckUtils.checkNotEmpty(this.accountId, "accountId");
    }

    public String getAlgo() {
        return algo;
    }

    public void setAlgo(String algo) {
        this.algo = algo;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getSkfEnvelopedKeyBlob() {
        return skfEnvelopedKeyBlob;
    }

    public void setSkfEnvelopedKeyBlob(String skfEnvelopedKeyBlob) {
        this.skfEnvelopedKeyBlob = skfEnvelopedKeyBlob;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public List<Extension> getExtraExtension() {
        return extraExtension;
    }

    public void setExtraExtension(List<Extension> extraExtension) {
        this.extraExtension = extraExtension;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
