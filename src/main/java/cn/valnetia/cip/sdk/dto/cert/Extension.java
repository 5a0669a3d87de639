/*
 * Plain serializable holder for one certificate extension: an OID, its value and an optional
 * display name. Unlike Dto types, it has no parameter mapping or check of its own, so callers must
 * convert and validate it themselves.
 */
package cn.valnetia.cip.sdk.dto.cert;

import java.io.Serializable;

/**
 * 证书扩展项
 */
public class Extension implements Serializable {

    private static final long serialVersionUID = 6164543383516839215L;

    private String oid; //扩展OID

    private String value; //扩展值

    private String name; //扩展名称 选填

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
