/*
 * Base of every payload DTO here, carrying the business code and message next to each type's own
 * fields.
 */
package cn.valnetia.cip.sdk.response.sop;

import java.io.Serializable;

/**
 * 业务数据的处理结果：业务响应码（0为成功）与消息
 */
public class ResultDto implements Serializable {

    private static final long serialVersionUID = -1862417387301512405L;

    /**
     * The business code is a String, so success is compared as "0" and not as the number 0.
     */
    private String incorrect;

    private String message;

    public String getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
