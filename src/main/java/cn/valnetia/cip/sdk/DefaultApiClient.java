/*
 * Sends signed HTTP API requests and parses the replies into typed response objects, either to one
 * fixed URL or to a pool of host names with failover. In pool mode the list constructors
 * health-check every host and split them into an available list and a disabled list. A background
 * daemon thread re-checks the disabled hosts every regainTime minutes and moves recovered ones
 * back. execute picks the target, and _execute validates, builds the protocol and application
 * parameters, optionally encrypts values, signs, sends by GET, POST or multipart, optionally
 * decrypts the data field, and parses the reply. An IOException from _execute drives one failover
 * retry in execute.
 */
package cn.valnetia.cip.sdk;

import cn.valnetia.cip.sdk.internal.parser.json.ObjectJsonParser;
import cn.valnetia.cip.sdk.internal.parser.xml.ObjectXmlParser;
import cn.valnetia.cip.sdk.internal.util.ApiHashMap;
import cn.valnetia.cip.sdk.internal.util.ApiLogger;
import cn.valnetia.cip.sdk.internal.util.ApiUtils;
import cn.valnetia.cip.sdk.internal.util.RandomStringUtils;
import cn.valnetia.cip.sdk.internal.util.RequestParametersHolder;
import cn.valnetia.cip.sdk.internal.util.WebUtils;
import cn.valnetia.cip.sdk.utils.AesUtils;
import cn.valnetia.cip.sdk.utils.SM4Utils;
import cn.valnetia.cip.sdk.utils.okhttp.GmOkHttpUtils;
import cn.valnetia.okhttp3.Response;
import cn.valnetia.okhttp3.ResponseBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 默认的API请求客户端实现
 * 
 */
public class DefaultApiClient implements ApiClient{
	/**
	 * Single target URL; when not blank, execute uses it and never touches the pool. It may
	 * contain %s, which getServerUrl fills with the request's API model.
	 */
	protected String serverUrl;

	protected List<String> serverUrlList;

	/**
	 * Hosts that failed a health check or a request. Both request threads and the recovery thread
	 * lock on this list while moving a host between the two lists.
	 */
	protected List<String> disServerUrlList;

	protected String appKey;

	protected String appSecret;

	/**
	 * "xml" selects the XML parser in _execute; any other value uses the JSON parser.
	 */
	protected String format = "json";

	private static final Log log = LogFactory.getLog("apiClient");

	/**
	 * Connect timeout in milliseconds, passed to WebUtils along with readTimeout for every send.
	 */
	protected int connectTimeout = 15000;

	protected int readTimeout = 60000;

	protected boolean needCheckRequest = true;

	protected boolean needEnableParser = true;

	/**
	 * When true, the JSON parser runs in simplified mode and the optional protocol parameters
	 * carry simplify=true.
	 */
	protected boolean useSimplifyJson = false;

	/**
	 * When true, each request gets an Accept-Encoding: gzip header.
	 */
	protected boolean useGzipEncoding = false;

	private String originalHttpHost = null;

	/**
	 * 加密方式，默认AES
	 */
	protected String encMethod = "AES";
	/**
	 * 
	 * 是否加密 默认false
	 */
	protected boolean encryptionEnable = false;


	/**
	 * Single-URL mode: the pool lists stay null, so execute can only use serverUrl.
	 */
	public DefaultApiClient(String serverUrl, String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.serverUrl = serverUrl;
	}

	public DefaultApiClient(String serverUrl, String appKey, String appSecret, String format) {
		this(serverUrl, appKey, appSecret);
		this.format = format;
	}

	public DefaultApiClient(String serverUrl, String appKey, String appSecret, String format, int connectTimeout, int readTimeout) {
		this(serverUrl, appKey, appSecret, format);
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	public DefaultApiClient(String serverUrl, String appKey, String appSecret, String format, int connectTimeout, int readTimeout,String signMethod) {
		this(serverUrl, appKey, appSecret, format, connectTimeout, readTimeout);
		this.signMethod = signMethod;
	}

	/**
	 *
	 * 指定加密方式及是否加密的构造方法
	 *
	 * @param serverUrl
	 * @param appKey
	 * @param appSecret
	 * @param encMethod
	 * @param encryptionEnable
	 */
	public DefaultApiClient(String serverUrl,String appKey, String appSecret, String encMethod, Boolean encryptionEnable) {
		// This constructor does not chain to the others, so format, timeouts and signMethod keep
		// their field defaults.
		this.encMethod = encMethod;
		this.encryptionEnable = encryptionEnable;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.serverUrl = serverUrl;
	}

	/**
	 * Pool mode; throws ApiException when the list is empty or when no host passes the initial
	 * health check.
	 */
	public DefaultApiClient(List<String> serverUrlList, String appKey, String appSecret) throws ApiException {
		setServerUrl(serverUrlList, appKey, appSecret);
	}

	public DefaultApiClient(List<String> serverUrlList, String appKey, String appSecret, String encMethod, boolean encryptionEnable) throws ApiException {
		this.encMethod = encMethod;
		this.encryptionEnable = encryptionEnable;
		setServerUrl(serverUrlList, appKey, appSecret);
	}

	@Override
	public <T extends ApiResponse> T execute(ApiRequest<T> request) throws Exception {
		// t stays null and is returned as null when serverUrl is blank and serverUrlList is null.
		T t = null;
		if (StringUtils.isNotBlank(serverUrl)) {
			return _execute(request, serverUrl);
		} else if (null != serverUrlList) {
			String myServerUrl = null;
			try {
				if (serverUrlList.size() <= 0) {
					// Reached when every host has been moved to the disabled list.
					throw new ApiException("\u65e0\u53ef\u7528\u5730\u5740");
				}
				//获取本次请求的地址
				myServerUrl = getRandomUrl(serverUrlList);
				String executeServerUrl = "https://" + myServerUrl + "/rest/cip/kitty/%s/sop";
				t = _execute(request, executeServerUrl);
			} catch (ApiException e1) {
				// Rethrows with the message only; the original stack trace is not kept as a cause.
				throw new ApiException(e1.getMessage());
			} catch (IOException e2) {
				//本次使用的myServerUrl网络不通，则将addressUrl从正常地址库放到禁用地址库中，并开启重试线程
				//从serverUrlList中删除该地址
				synchronized (disServerUrlList) {
					// The move happens under the disServerUrlList lock, the same lock the recovery
					// thread takes, so a host is never added back while it is being disabled.
					serverUrlList.remove(myServerUrl);
					//放入异常地址集合中
					if (!disServerUrlList.contains(myServerUrl)) {
						disServerUrlList.add(myServerUrl);
					}
				}
				//线程开启，判断是否有可能恢复正常，如果有的话，放入正常集合
				regainMyServerUrl();
				//重新获取随机地址
				myServerUrl = getRandomUrl(serverUrlList);
				//重新获取随机地址后需要判断健康状态
				Boolean check = healthCheck(myServerUrl);
				//如果网络不通或者状态为down，直接在此抛出异常，提示客户，本次请求无可用地址
				if (!check) {
					// If the removal emptied the pool, the getRandomUrl call above has already
					// thrown ApiException. A replacement host that fails its health check ends the
					// call, so there is at most one retry.
					throw new ApiException("\u672c\u6b21\u8bf7\u6c42\u65e0\u6cd5\u83b7\u53d6\u5230\u53ef\u7528\u5730\u5740");
				}
				//在此调用
				try {
					String executeServerUrl = "https://" + myServerUrl + "/rest/cip/kitty/%s/sop";
					t = _execute(request, executeServerUrl);
				} catch (Exception e3) {
					// Any failure of the retry, including another IOException, becomes an
					// ApiException, so the second host is not disabled.
					throw new ApiException(e3.getMessage());
				}

			}
		}
		return t;
	}

	private void setServerUrl(List<String> serverUrlList, String appKey, String appSecret) throws ApiException {

		// The size is checked before any field is assigned.
		if (serverUrlList.size() == 0) {
			throw new ApiException("\u65e0\u6cd5\u83b7\u53d6\u5230\u53ef\u7528\u5730\u5740");
		}

		this.appKey = appKey;

		this.appSecret = appSecret;

		// CopyOnWriteArrayList iterators work on a snapshot, so the recovery thread can iterate
		// while request threads add and remove entries.
		this.serverUrlList = new CopyOnWriteArrayList<>();

		disServerUrlList = new CopyOnWriteArrayList<>();

		getAllServerUrl(serverUrlList);

		// This only starts a recovery thread if the initial check disabled at least one host.
		regainMyServerUrl();
	}

	/**
	 * 第一步根据配置选择可用地址
	 */
	private void getAllServerUrl(List<String> serverUrlList) throws ApiException {
		if (null == serverUrlList || serverUrlList.size() == 0) {
			throw new ApiException("\u4f20\u5165\u7684\u670d\u52a1\u5730\u5740\u96c6\u5408\u4e3a\u7a7a");
		}

		Iterator<String> iterator = serverUrlList.iterator();
		while (iterator.hasNext()) {
			String myServerUrl = iterator.next();
			// Checks run one after another on the constructing thread, one health call per host.
			Boolean check = healthCheck(myServerUrl);
			if (check) {
				this.serverUrlList.add(myServerUrl);
			} else {
				disServerUrlList.add(myServerUrl);
			}
		}
		// With every host disabled the constructor fails here.
		if (this.serverUrlList.size() == 0) {
			throw new ApiException("\u65e0\u6cd5\u83b7\u53d6\u5230\u53ef\u7528\u5730\u5740");
		}
	}

	/**
	 * 第二部线程异步开启健康检查
	 */
	private void regainMyServerUrl() {
		// Only one recovery chain runs at a time; its daemon thread does not keep the JVM alive.
		if (disServerUrlList != null && disServerUrlList.size() > 0 && regaining.compareAndSet(false, true)) {
			// Each recovery round is a new daemon thread that sleeps first, then probes.
			new Thread() {
				{
					setDaemon(true);
				}

				@Override
				public void run() {
					try {
						//每次检查时间可以自行制定
						Thread.sleep(1000 * 60 * regainTime);
						// Runs after sleeping regainTime minutes (3 gives 180000 ms) and walks a
						// snapshot of the disabled list.
						Iterator<String> iterator = disServerUrlList.iterator();
						while (iterator.hasNext()) {
							String disServerUrl = iterator.next();
							Boolean check = healthCheck(disServerUrl);
							if (check) {
								synchronized (disServerUrlList) {
									// The remove result decides the move, so a host already taken
									// out of the disabled list is not appended to the pool a
									// second time.
									if (disServerUrlList.remove(disServerUrl)) {
										serverUrlList.add(disServerUrl);
									}
								}
							}
						}
						// Schedules another round on a new thread while any address is still
						// disabled; the chain ends once every address recovers.
						regaining.set(false);
						// The flag is cleared before this check, so the compareAndSet in the next
						// call can succeed and start the next round.
						if (disServerUrlList.size() > 0) {
							regainMyServerUrl();
						}
					} catch (InterruptedException e) {
						// Clearing the flag on interruption lets a later failure start a fresh
						// chain.
						regaining.set(false);
						e.printStackTrace();
					}
				}
			}.start();
		}
	}


	/**
	 * Minutes to wait before each recovery round.
	 */
	protected Integer regainTime = 3;

	/**
	 * True while a recovery thread is pending or running; regainMyServerUrl starts a thread only
	 * when it flips this from false to true.
	 */
	private final AtomicBoolean regaining = new AtomicBoolean(false);

	/**
	 * 获取随机地址的基础方法
	 */
	private String getRandomUrl(List<String> listUrl) throws ApiException {
		if (listUrl.size() <= 0) {
			throw new ApiException("\u65e0\u53ef\u7528\u5730\u5740");
		}
		Random random = new Random();
		// Picks a uniform index in [0, size) from the current list.
		int pos = random.nextInt(listUrl.size());
		return listUrl.get(pos);
	}

	/**
	 * 健康感检查状态
	 *
	 * @param serverUrl
	 * @return
	 */
	public Boolean healthCheck(String serverUrl) {
		try {
			GmOkHttpUtils okHttpUtils = GmOkHttpUtils.getDefaultOkHttpUtils();
			//调用接口获取状态信息，spring默认的健康检查接口
			Response response = okHttpUtils.get("https://" + serverUrl + "/actuator/health");
			okHttpUtils.destroy();
			//如果此接口非200状态，返回false
			if (!response.isSuccessful()) {
				return false;
			}
			//否则解析
			ResponseBody body = response.body();
			String bodyString = body.string();
			JSONObject jsonObject = JSONObject.parseObject(bodyString);
			if (null != jsonObject) {
				String status = jsonObject.getString("status");
				if (StringUtils.equals("DOWN", status)) {
					return false;
				} else if (StringUtils.equals("UP", status)) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	private <T extends ApiResponse> T _execute(ApiRequest<T> request, String serverUrl) throws Exception {
		// Start time used for the elapsed milliseconds in error logs.
		long start = System.currentTimeMillis();

		// 数据解析
		ApiParser<T> parser = null;
		// The parser stays null when parsing is off; the later use is gated by the same flag.
		if (needEnableParser) {
			if ("xml".equals(format)) {
				parser = new ObjectXmlParser<T>(request.getResponseClass());
			} else {
				parser = new ObjectJsonParser<T>(request.getResponseClass(), useSimplifyJson);
			}
		}

		// 是否校验远程请求参数的合法性
		if (needCheckRequest) {
			try {
				// On ApiRuleException nothing is sent; a fresh response instance carries the
				// rule's error code and message instead.
				request.check();
			} catch (ApiRuleException e) {
				T localResponse = null;

				try {
					localResponse = request.getResponseClass().newInstance();
				} catch (Exception xe) {
					throw new ApiException("\u7cfb\u7edf\u5f02\u5e38\uff1a" + xe.getMessage(), xe);
				}

				localResponse.setErrorCode(e.getErrCode());
				localResponse.setMsg(e.getErrMsg());

				return localResponse;
			}
		}

		RequestParametersHolder requestHolder = new RequestParametersHolder();
		ApiHashMap appParams = new ApiHashMap(request.getTextParams());
		//请求参数
		requestHolder.setApplicationParams(appParams);

		//协议参数
		ApiHashMap protocalMustParams = new ApiHashMap();
		// The mandatory and optional parameters, together with the application ones, are what
		// signTopRequest signs. sign is added afterwards, so it is never part of its own input.
		protocalMustParams.put("method", request.getApiMethodName());
		protocalMustParams.put("version", "1");
		protocalMustParams.put("appKey", this.appKey);

		protocalMustParams.put("encMethod", encMethod);
		protocalMustParams.put("encryptionEnable", String.valueOf(encryptionEnable));

		Long timestamp = request.getTimestamp();
		if (timestamp == null) {
			// A timestamp set on the request wins; otherwise the current epoch millis is used.
			timestamp = System.currentTimeMillis();
		}
		protocalMustParams.put("timestamp", timestamp);
		// A fresh 10-character alphanumeric nonce is made per call, separate from the x-request-id
		// header value.
		protocalMustParams.put("nonce", RandomStringUtils.randomAlphanumeric(10));
		//请求头追加随机请求id
		request.getHeaderMap().put("x-request-id", RandomStringUtils.randomAlphanumeric(10));
		requestHolder.setProtocalMustParams(protocalMustParams);

		ApiHashMap protocalOptParams = new ApiHashMap();
		protocalOptParams.put("format", this.format);
		protocalOptParams.put("signMethod", this.signMethod);
		protocalOptParams.put("signVersion", "1.0");

		if (this.useSimplifyJson) {
			protocalOptParams.put("simplify", Boolean.TRUE.toString());
		}
		requestHolder.setProtocalOptParams(protocalOptParams);

		try {
			if (encryptionEnable) {
				ApiHashMap newApplicationParams = requestHolder.getApplicationParams();
				// Each application value is replaced in place by its ciphertext, and both AES and
				// SM4 take their key from AesUtils.generateKey(appSecret). An unsupported
				// encMethod raises ApiException wrapped in RuntimeException, which is not an
				// IOException and so bypasses the catch below.
				newApplicationParams.forEach((key, value) -> {
					try {
						if ("AES".equals(encMethod)) {
							newApplicationParams.put(key, AesUtils.encrypt(value, AesUtils.generateKey(appSecret)));
						} else if ("SM4".equals(encMethod)) {
							newApplicationParams.put(key, SM4Utils.encrypt(value, AesUtils.generateKey(appSecret)));
						} else {
							throw new ApiException("\u4e0d\u652f\u6301\u7684\u52a0\u5bc6\u7c7b\u578b");
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				});
				// Signing comes after this step, so the signature covers the encrypted values.
				requestHolder.setApplicationParams(newApplicationParams);
			}

			//除去sign参数 生成sign
			protocalMustParams.put("sign", ApiUtils.signTopRequest(requestHolder, appSecret, signMethod));

			String realServerUrl = getServerUrl(serverUrl, request.getApiMethodName(), request.getApiModel(), appParams);

			String sysMustQuery = WebUtils.buildQuery(requestHolder.getProtocalMustParams(), "UTF-8");
			String sysOptQuery = WebUtils.buildQuery(requestHolder.getProtocalOptParams(), "UTF-8");
			String fullUrl = WebUtils.buildRequestUrl(realServerUrl,sysMustQuery, sysOptQuery);
			String rsp = null;

			if (useGzipEncoding) {
				//如果支持gzip压缩
				request.getHeaderMap().put("Accept-Encoding", "gzip");
			}

			// When both file maps are non-null, both posts run and the file-list response is the
			// one kept; when both are null, rsp stays null.
			if (request instanceof ApiUploadRequest) {
				ApiUploadRequest<T> uRequest = (ApiUploadRequest<T>) request;
				Map<String, FileItem> fileParams = ApiUtils.cleanupMap(uRequest.getFileParams());
				Map<String, List<FileItem>> fileListParams = ApiUtils.cleanupMap(uRequest.getFileListParams());
				if (fileParams != null) {
					rsp = WebUtils.doPost(fullUrl, appParams, fileParams, "UTF-8", connectTimeout, readTimeout, request.getHeaderMap());
				}
				if (fileListParams != null) {
					rsp = WebUtils._doPostWithFileList(fullUrl, appParams, fileListParams, "UTF-8", connectTimeout, readTimeout, request.getHeaderMap());
				}
			} else {
				// The GET check ignores case; any other method value, including null, is sent as
				// POST.
				if ("GET".equalsIgnoreCase(request.getExecuteMethod())) {
					//get请求
					rsp = WebUtils.doGet(fullUrl, appParams, "UTF-8", connectTimeout, readTimeout, request.getHeaderMap());
				} else {
					//post请求
					rsp = WebUtils.doPost(fullUrl, appParams, "UTF-8", connectTimeout, readTimeout, request.getHeaderMap(), null);
				}
			}
			requestHolder.setResponseBody(rsp);

		} catch (IOException e) {
			// The error is logged, then rethrown as a plain IOException, which execute treats as a
			// network failure of that host.
			ApiLogger.logApiError(this.appKey,request.getApiMethodName(),serverUrl,requestHolder.getAllParams(),System.currentTimeMillis()-start,e.toString());
			throw new IOException(e.getMessage());
		}

		T tRsp = null;
		if (needEnableParser) {
			//如果需要解析
			String responseBody = requestHolder.getResponseBody();
			if (encryptionEnable) {
				// Only a non-null "data" member is decrypted. It is round-tripped through a JSON
				// string, so it must be a JSON object, and each of its values is decrypted. Any
				// encMethod other than AES is handled as SM4 here.
				JSONObject jsonObject = JSON.parseObject(responseBody);
				if (jsonObject != null && jsonObject.containsKey("data")) {
					Object data = jsonObject.get("data");
					if (null != data) {
						String dataStr = JSON.toJSONString(data);
						JSONObject dataObject = JSON.parseObject(dataStr);
						dataObject.forEach((key, value) -> {
							try {
								if ("AES".equals(encMethod)) {
									dataObject.put(key, AesUtils.decrypt(value.toString(), AesUtils.generateKey(appSecret)));
								} else {
									dataObject.put(key, SM4Utils.decrypt(value.toString(), AesUtils.generateKey(appSecret)));
								}
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						});
						jsonObject.put("data", dataObject);
						responseBody = JSON.toJSONString(jsonObject);
					}
				}
			}

			// The parsed object also keeps the possibly decrypted raw body.
			tRsp = parser.parse(responseBody);
			tRsp.setBody(responseBody);
		} else {
			try {
				tRsp = request.getResponseClass().newInstance();
				tRsp.setBody(requestHolder.getResponseBody());
			} catch (Exception e) {
				throw new ApiException("\u7cfb\u7edf\u5f02\u5e38\uff1a"+e.getMessage(), e);
			}
		}
		// The application parameter map is attached to the response.
		tRsp.setParams(appParams);
		//仅记录失败请求的日志
		if (!tRsp.isSuccess()) {
			// Only failed responses are logged, with the body as the detail.
			ApiLogger.logApiError(this.appKey,request.getApiMethodName(),serverUrl,requestHolder.getAllParams(),System.currentTimeMillis()-start,tRsp.getBody());
		}
		return tRsp;
	}

	public String getServerUrl(String serverUrl, String apiName, String apiModel, ApiHashMap appParams) {
		//组装链接
		String normLink = apiName.replace(".", "-");
		if (!cn.valnetia.cip.sdk.internal.util.StringUtils.isEmpty(serverUrl) && serverUrl.contains("%s")) {
			return String.format(serverUrl, apiModel) + "/" + normLink;
		}
		// Without %s the path segment is simply appended to serverUrl.
		return serverUrl + "/" + normLink;
	}

	protected String getSdkVersion() {
		return "openapi-sdk-java-20211119";
	}

	/**
	 * 设置请求参数合法性校验开关。需要要开发者关闭时可调用此方法
	 *
	 * @param needCheckRequest
	 */
	public void setNeedCheckRequest(boolean needCheckRequest) {
		this.needCheckRequest = needCheckRequest;
	}

	/**
	 * 设置响应数据自动解析开关。需要要开发者关闭时可调用此方法
	 *
	 * @param needEnableParser
	 */
	public void setNeedEnableParser(boolean needEnableParser) {
		this.needEnableParser = needEnableParser;
	}

	/**
	 * 设置是否使用精简JSON格式
	 */
	public void setUseSimplifyJson(boolean useSimplifyJson) {
		this.useSimplifyJson = useSimplifyJson;
	}

	public void setNeedEnableLogger(boolean needEnableLogger) {
		// Calls a class-level setter on ApiLogger rather than setting a field of this client.
		ApiLogger.setNeedEnableLogger(needEnableLogger);
	}

	public void setIgnoreSSLCheck(boolean ignore) {
		// Calls a class-level setter on WebUtils rather than setting a field of this client.
		WebUtils.setIgnoreSSLCheck(ignore);
	}

	public void setUseGzipEncoding(boolean useGzipEncoding) {
		this.useGzipEncoding = useGzipEncoding;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public void resetServerUrl(String serverUrl) {
		// A non-blank value puts execute into single-URL mode ahead of any pool.
		this.serverUrl = serverUrl;
	}
	public String getRequestUrl(){
		return this.serverUrl;
	}
	public String getAppKey() {
		return this.appKey;
	}
	/**
	 * Default sign method, passed to signTopRequest and sent as the signMethod parameter.
	 */
	protected String signMethod = "HMAC-SHA256";

}
