/*
 * One entry of the app type reply: package name, numeric type and exist flag.
 */
package com.elvotia.gametools.http.mzw;

/**
 * 服务器支持的应用类型
 */
public class AppTypeInfo {
    public String packageName;
    public int type;
    public boolean exist;
}
