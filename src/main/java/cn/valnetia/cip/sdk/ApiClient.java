package cn.valnetia.cip.sdk;

/**
 * API请求客户端服务接口.<br>
 * <LI>同步请求接口, 请求结果在{@link ApiResponse}定义<br>
 * <LI>文件上传接口, 上传的文件通过{@link ApiUploadRequest}内部定义的文件上传专属参数追加，请参照<br>
 * 
 */
public interface ApiClient {

	/**
	 * 同步请求接口
	 * 
	 * @param <T>
	 * @param request
	 * @return T
	 */
	<T extends ApiResponse> T execute(ApiRequest<T> request) throws Exception;

}
