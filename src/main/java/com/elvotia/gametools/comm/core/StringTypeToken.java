package com.elvotia.gametools.comm.core;

import com.google.gson.reflect.TypeToken;

/**
 * @description 请求消息返回类型
 * 
 */
final class StringTypeToken extends TypeToken<String> {
}
