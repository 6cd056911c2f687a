/*
 * Maps numeric install status codes to localized strings. There is one short set and one detailed
 * set, and InstallModule uses the detailed set for listener errors.
 */
package com.elvotia.gametools.mzw.install;

import android.content.Context;

import com.elvotia.gametools.R;

public class InstallTools {

	public static String getErrorString(Context context, int errorCode) {
		// -1 marks an unmapped code. Such codes, for example 1005, return an empty string instead
		// of throwing.
		int resId = -1;
		switch (errorCode) {
		case 1001:
			resId = R.string.download_error_NETWORK_DISABLE;
			break;
		case 1002:
			resId = R.string.unziping;
			break;
		case 1003:
			resId = R.string.unzip_failed;
			break;
		case 1004:
			resId = R.string.install_apk_error_notexist;// 文件不存在
			break;
		case 1006:
			resId = 2131230778;
			break;
		case 1007:
			resId = R.string.text_error_2;
			break;
		case 1008:
			resId = R.string.install_apk_wait;
			break;
		case 1009:
			resId = R.string.install_apk_start;
			break;
		case 1011:
			resId = R.string.cancel_install;
			break;
		// Codes 1013 and 1014 have text only here; getDetailErrorString returns an empty string
		// for them.
		case 1013:
			resId = R.string.text_verify_error;
			break;
		case 1014:
			resId = R.string.text_verify;
			break;
		}
		return resId != -1 ? context.getString(resId) : "";
	}

	/** 获取安装细节错误提示 */
	public static String getDetailErrorString(Context context, int errCode) {
		// Covers the same codes as getErrorString except the verify ones. 1010, 1012 or any
		// unlisted code falls through to an empty string.
		int resId = -1;
		switch (errCode) {
		case 1001:
			resId = R.string.install_error_NETWORK_DISABLE;
			break;
		case 1002:
			resId = R.string.install_error_UNZIPING;// 正在解压缩
			break;
		case 1003:
			resId = R.string.install_error_UNZIPFAILED;// 解压缩失败
			break;
		case 1004:
			resId = R.string.install_error_NOTEXIST;
			break;
		case 1006:
			resId = 2131230767;
			break;
		case 1007:
			resId = R.string.install_error_notverified;
			break;
		case 1008:
			resId = R.string.install_error_waitinstall;// 等待安装
			break;
		case 1009:
			resId = R.string.install_error_installing;// 安装
			break;
		case 1011:
			resId = R.string.install_error_cancel;// 取消安装
			break;
		}
		return resId != -1 ? context.getString(resId) : "";
	}
}
