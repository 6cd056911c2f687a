/*
 * Sends one request and decodes its reply. Params become a string, kept as is if already a String
 * and otherwise serialized by Gson; ProtocolEncoder, built with the device id, encodes it and the
 * result is posted. When a result type is given, the reply bytes are parsed into a Packet and the
 * header code is checked. The body is then returned as the raw string or Gson-decoded into that
 * type. IO errors and bad replies both surface as HttpCommException.
 */
package com.elvotia.gametools.comm.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xiaobai.protocol.Packet;
import com.xiaobai.protocol.ProtocolEncoder;
import com.xiaobai.protocol.ProtocolHeader;
import com.elvotia.gametools.http.HttpClientHelper;
import com.elvotia.gametools.utils.DeviceUtils;
import com.elvotia.gametools.utils.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * @description HTTP协议客户端
 */
public class HttpProtocolClient<Params, Result> {

	/**
	 * parseJson compares the requested type to this exact object by reference, so callers must
	 * pass STRING_TYPE itself to get the body back as a plain string.
	 */
	public static final Type STRING_TYPE = new StringTypeToken().getType();

	private Gson gson = new Gson();
	protected ProtocolEncoder protocol;
	private HttpClientHelper httpClient = new HttpClientHelper();

	public HttpProtocolClient(Context context) {
		this.protocol = new ProtocolEncoder(DeviceUtils.getDeviceId(), "1");
	}

	public void release() {
		if(httpClient != null) {
			httpClient.shutdown();
		}
	}

	public Result request(String url, Params params, Type resultType) throws HttpCommException {
		try {
			LogUtils.info("访问的URL: " + url);
			boolean isResponse = resultType != null;
			byte[] data = sendBytes(url, encodeParams(params), isResponse);
			// A null resultType asks the post for no response, and null is returned without any
			// parsing.
			return isResponse ? parseResponse(resultType, data) : null;
		} catch(IOException e) {
			throw new HttpCommException("网络IO异常!", e);
		}
	}

	protected byte[] sendBytes(String url, byte[] params, boolean isResponse) throws HttpCommException {
		// Null params, which encodeParams produces for null input, are rejected here, so every
		// request must carry params.
		if(TextUtils.isEmpty(url) || params == null) {
			throw new HttpCommException("请求的参数不能为NULL!");
		}
		LogUtils.info("发送的数据大小: " + (params != null ? params.length : 0));
		return httpClient.post(url, params, isResponse);
	}

	protected byte[] encodeParams(Params params) {
		return params == null ? null : protocol.encode(paramsToString(params));
	}

	protected String paramsToString(Params params) {
		return params == null ? "" : params instanceof String ? params.toString() : gson.toJson(params);
	}

	protected Packet decodePacket(byte[] data) throws UnsupportedEncodingException {
		return data == null ? null : Packet.parse(data);
	}

	protected Result parseJson(Type resultType, String jsonString) throws HttpCommException {
		if(resultType == null) {
			throw new HttpCommException("没有消息返回类型!");
		} else if(jsonString == null) {
			throw new HttpCommException("返回消息为NULL!");
		}
		return resultType == STRING_TYPE ? (Result)jsonString : (Result)gson.fromJson(jsonString, resultType);
	}

	/**
	 * 解析服务器响应数据
	 * 
	 * @param data
	 * @return
	 * @throws HttpCommException
	 * @throws UnsupportedEncodingException
	 */
	protected Result parseResponse(Type resultType, byte[] data) throws HttpCommException, UnsupportedEncodingException {
		if(data == null) {
			throw new HttpCommException("后台返回的信息为NULL!");
		}
		Packet response = decodePacket(data);
		if(response == null) {
			throw new HttpCommException("后台返回的信息为空(非null)");
		}
		ProtocolHeader header = response.getHeader();
		// The header's own code and message go into the exception, so callers see the values the
		// server returned.
		if(header.getCode() != 65536) {
			throw new HttpCommException(header.getCode(), header.getMessage());
		}
		return parseJson(resultType, response.getBody());
	}
}
