package com.renveno.game.archive.db;

import android.content.Context;

import com.renveno.game.archive.info.ArchiveFile;

import java.util.HashMap;

/**
 * 生成配置信息配置归档文件了生成配置信息的相关内容抽取成一个接口，得到配置表信息
 *
 */
public interface ConfigurationCreator {
    /**
     * 产生整个归档文件所需要的配置信息
     * @param context 创建配置信息所需的相关数据
     * @param file  归档文件的相关数据
     * @param proguardEntries 归档文件的混淆相关数据
     * @return 归档文件的配置信息
     */
    Configuration createConfig(ArchiveFile file, Context context, HashMap<String,String> proguardEntries);


}
