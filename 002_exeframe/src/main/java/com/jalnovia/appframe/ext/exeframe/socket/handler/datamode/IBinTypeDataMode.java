/*
 * Contract for pluggable readers that pull one message's bytes from a stream; DataModeProcess
 * treats a null return as empty.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler.datamode;

import java.io.IOException;
import java.io.InputStream;

/*
 * <p>Title: 字节流数据类型接口</p>
 * <p>Description: 其他数据类型，必须实现该接口</p>
 */

public interface IBinTypeDataMode {
    public byte[] read(InputStream input) throws IOException;
}
