package cn.valnetia.cip.sdk;

import java.util.List;
import java.util.Map;

/**
 * 文件上传请求，文件参数与文本参数一起以 multipart/form-data 发送
 *
 * @param <T> 响应类
 */
public interface ApiUploadRequest<T extends ApiResponse> extends ApiRequest<T> {

	/**
	 * 单文件参数：参数名 - 文件
	 */
	Map<String, FileItem> getFileParams();

	/**
	 * 多文件参数：参数名 - 文件列表
	 */
	Map<String, List<FileItem>> getFileListParams();
}
