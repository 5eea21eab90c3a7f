/*
 * Reads the remote client configuration through Amber as a stream of remote/client.properties,
 * using utf-8. The constructor starts Amber's remote side first.
 */
package com.jalnovia.appframe.ext.exeframe.amber.config;

import com.ai.aif.amber.core.AmberListener;
import com.ai.aif.amber.core.GetFilesPathValue;
import com.jalnovia.appframe.ext.exeframe.config.ConfigInput;

import java.io.InputStream;

public class AmberConfigInputImpl implements ConfigInput
{

    public AmberConfigInputImpl()
    {
        try
        {
            // This runs once for each instance, before any stream can be requested. A failure
            // aborts construction with a RuntimeException.
            AmberListener.getInstance().initRemote();
        }
        catch (Exception e)
        {
            throw new RuntimeException("初始化Amber失败", e);
        }
    }

    public InputStream getRemoteClientConfigInputStream()
    {
        return GetFilesPathValue.getInstance().getInputStreamConfig(
                "remote/client.properties", "utf-8");
    }

}
