/*
 * Translates a downloader error code from DownloaderConstants into a string resource id, which
 * DownloadModule passes to ResourceUtils.getString to get the error text.
 */
package com.elvotia.gametools.mzw.download;

public class DownloadTools {

	/**
	 * Several codes share one id: the 500, other-status, null-entity, connection-error and
	 * bad-host cases all return the same value, so their messages cannot be told apart.
	 */
	public static int getErrorStringId(int errorcode) {
		int result;
		// Case labels must be compile-time constants, which the interface fields are.
		switch (errorcode) {
		case DownloaderConstants.ERROR_CODE_LOCAL_SDCARD_UNMOUNTED:// = -4001; //SD卡未挂载
			result = 2131230750;
			break;

		case DownloaderConstants.ERROR_CODE_LOCAL_SDCARD_NOTSPACE:// = -4002; //没有足够空间
			result = 2131230751;
			break;

		case DownloaderConstants.ERROR_CODE_LOCAL_MKDIRS:// = -4004; //mkdirs等建立目录错误
			result = 2131230752;
			break;

		case DownloaderConstants.ERROR_CODE_LOCAL_FILENOTFOUND:// = -4005; //文件不存在
			result = 2131230753;
			break;

		case DownloaderConstants.ERROR_CODE_LOCAL_VCODE:// = -4009;//游戏版本异常
			result = 2131230761;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_STATUS_400:// = -3001;//400错误
			result = 2131230754;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_STATUS_500:// = -3002;//500错误
			result = 2131230755;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_STATUS_300:// = -3003;//300错误
			result = 2131230757;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_STATUS_OTHER:// = -3004;//其他错误
			result = 2131230755;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_ENTITY_NULL:// = -3005;//获取请求实体为空
			result = 2131230755;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_NO_LENGTH:// = -3006;//响应中没找到左右文的http长度信息
			result = 2131230758;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_CONN_ERROR:// = -3007;//网络异常.响应未成功
			result = 2131230755;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_IO_ERROR:// = -3008;//服务端断开连接
			result = 2131230759;
			break;

		case DownloaderConstants.ERROR_CODE_NETWORK_NOT_FULL:// = -3009;//文件未下载完成
			result = 2131230760;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_TIMEOUT:// = -3010;//连接超时
			result = 2131230756;
			break;
		case DownloaderConstants.ERROR_CODE_NETWORK_NOT_HOST:// = -3011;//HOST错误
			result = 2131230755;
			break;
		// Every code without a case, such as ERROR_CODE_LOCAL_SAVEPATHNULL or
		// ERROR_CODE_NETWORK_DISABLE, gets this fallback id, as does any unknown value.
		default:
			result = 2131230762;
			break;
		}
		return result;
	}

}
