/*
 * Receives global events as a name plus a JSON payload.
 */
package com.jalnovia.appframe.ext.exeframe.cache.svcache.zk;

import com.alibaba.fastjson.JSONObject;

public interface GlobalEventListener {

    public void onEvent(String eventName,JSONObject eventData);
}
