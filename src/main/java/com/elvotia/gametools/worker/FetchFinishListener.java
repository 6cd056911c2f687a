package com.elvotia.gametools.worker;

import com.elvotia.gametools.http.mzw.GameDetailsItem;

/**
 * 游戏详情获取完成回调; the item is null when the details could not be loaded.
 */
public interface FetchFinishListener {

    /**
     * Implementations must check for null before using the item.
     */
    void onFinish(GameDetailsItem item);

}
