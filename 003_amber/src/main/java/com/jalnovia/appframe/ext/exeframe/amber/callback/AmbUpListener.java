/*
 * Applies a new version of remote/client.properties to the remote client whenever the reload
 * callback hands it a stream, by passing that stream to ClientProxy.loadConfig. A null stream or
 * any load failure is only logged, so reload never throws.
 */
package com.jalnovia.appframe.ext.exeframe.amber.callback;

import com.ai.aif.amber.anno.AmberUpdate;
import com.ai.aif.amber.core.intf.IAmbUpListener;
import com.jalnovia.appframe.ext.exeframe.remote.client.ClientProxy;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@AmberUpdate("{remote/client.properties}")
public class AmbUpListener implements IAmbUpListener
{

    private static transient Log logger = LogFactory.getLog(AmbUpListener.class);

    public void reload(InputStream inputStream)
    {
        // With a null stream, loadConfig is skipped and the method returns after logging.
        if (inputStream == null)
        {
            logger.error("Amber回调接口获取的InputStream为null!");
            return;
        }
        try
        {
            ClientProxy.loadConfig(inputStream);
            logger.error(String.format("Amber回调刷新'%s'配置成功", "remote/client.properties"));
        }
        catch (Exception e)
        {
            logger.error(String.format("Amber回调刷新'%s'配置失败", "remote/client.properties"), e);
        }
    }

}
