/*
 * Collects the downloader's shared constants: connection status codes, task progress states, local
 * and network error codes, data keys, buffer sizes, timeouts and counts. Local error codes sit in
 * the -4000 range and network ones in the -3000 range, and DownloadTools maps a subset of them to
 * message resources.
 */
package com.elvotia.gametools.mzw.download;

/**
 * Fields written as plain int are still public static final, because every interface field is
 * implicitly so. Values in different groups overlap: STATUS_STARTED and PROCESS_STARTING are both
 * -1, so a number alone does not say which group it came from.
 */
public interface DownloaderConstants {

	/** 开始网络链接状态码 */
	public static final int STATUS_NONE = 0;
	/** 正常链接可下载的状态码 */
	public static final int STATUS_STARTED = -1;
	/** 网络链接出现错误后的状态码 */
	public static final int STATUS_ERROR = -3;

	/** 默认读取流进度的长度 */
	public static final int SIZE_BUFFER = 2048;

	/** 默认SDcard剩余量大小 */
	public static final int SIZE_GAP = 8192;

	/** 开始链接 */
	public static final int PROCESS_STARTING = -1;
	/** 已经开始链接 */
	public static final int PROCESS_STARTED = -2;
	/** 准备停止 */
	public static final int PROCESS_STOPING = -3;
	/** 任务已经被停止 */
	public static final int PROCESS_STOPED = -4;
	/** 准备取消 */
	public static final int PROCESS_CANCELING = -5;
	/** 任务已经被取消 */
	public static final int PROCESS_CANCELED = -6;
	/** 返回结果 当前下载进度 */
	public static final int PROCESS_PROGRESS = -7;
	/** 下载出错 */
	public static final int PROCESS_ERROR = -8;
	/** 下载完成 */
	public static final int PROCESS_COMPLETE = -9;
	/** 等待下载 */
	public static final int PROCESS_WAIT = -10;
	/** 原下载盘符驱动被拔掉 */
	public static final int PROCESS_DRIVECHANGED = -11;

	/** 本地SDCard不可用 */
	public static final int ERROR_CODE_LOCAL_SDCARD_UNMOUNTED = -4001;
	/** 本地SDCard空间不足 */
	public static final int ERROR_CODE_LOCAL_SDCARD_NOTSPACE = -4002;
	/** 本地SDCard保存路径为空 */
	public static final int ERROR_CODE_LOCAL_SAVEPATHNULL = -4003;
	/** 本地SDCard创建目录失败 */
	public static final int ERROR_CODE_LOCAL_MKDIRS = -4004;

	/** 本地文件不存在 */
	public static final int ERROR_CODE_LOCAL_FILENOTFOUND = -4005;

	/** 创建下载信息实例异常 */
	public static final int ERROR_CODE_LOCAL_CREATE_TASKBEAN = -4006;
	/** seek 定位到指定位置异常 */
	public static final int ERROR_CODE_LOCAL_SEEK_INDEX = -4007;
	/** IO异常 */
	public static final int ERROR_CODE_LOCAL_IO_EXCEPTION = -4008;
	/** 游戏版本异常 */
	public static final int ERROR_CODE_LOCAL_VCODE = -4009;

	/** 400 错误 */
	int ERROR_CODE_NETWORK_STATUS_400 = -3001;
	/** 500 错误 */
	int ERROR_CODE_NETWORK_STATUS_500 = -3002;
	/** 300 错误 */
	int ERROR_CODE_NETWORK_STATUS_300 = -3003;
	/** 其他错误 */
	int ERROR_CODE_NETWORK_STATUS_OTHER = -3004;
	/** 获取请求实体为空 */
	int ERROR_CODE_NETWORK_ENTITY_NULL = -3005;
	/** 响应中没找到左右文的http长度信息 */
	int ERROR_CODE_NETWORK_NO_LENGTH = -3006;
	/** 网络异常.响应未成功 */
	int ERROR_CODE_NETWORK_CONN_ERROR = -3007;
	/** 服务端断开连接 */
	int ERROR_CODE_NETWORK_IO_ERROR = -3008;
	/** 文件未下载完成 */
	int ERROR_CODE_NETWORK_NOT_FULL = -3009;
	/** 连接超时 */
	int ERROR_CODE_NETWORK_TIMEOUT = -3010;
	/** HOST错误 */
	int ERROR_CODE_NETWORK_NOT_HOST = -3011;
	/** 网络不可用 */
	int ERROR_CODE_NETWORK_DISABLE = -3012;
	/** 其他异常 */
	int ERROR_CODE_NETWORK_OTHER = -3013;

	/** 连接中断 */
	int ERROR_CODE_NETWORK_CONN_STOP = -3014;

	/**
	 * Plain string keys; code that writes and code that reads these values must both use these
	 * constants to agree on the key.
	 */
	public static final String DATA_KEY_PROGRESS = "progress";
	public static final String DATA_KEY_LEN = "len";

	/**
	 * The connect and read timeouts share one value; its unit depends on the API that consumes it.
	 */
	public static final int TIMEOUT_CONNECT = 300000;
	public static final int TIMEOUT_READ = 300000;

	/** 默认线程个数 */
	public static final int COUNT_THREAD = 10;

	/** 默认获取http数据重试次数 */
	public static final int COUNT_RETRY = 5;

}
