/*
 * Extends the common response fields with one typed data payload. The payload is read and written
 * through plain accessors.
 */
package cn.valnetia.cip.sdk;

/**
 * 带业务数据data的响应
 *
 * @param <D> 业务数据类
 */
public abstract class ApiDataResponse<D> extends ApiResponse {

	private static final long serialVersionUID = -3556433826374125170L;

	private D data;

	public D getData() {
		return data;
	}

	public void setData(D data) {
		this.data = data;
	}
}
