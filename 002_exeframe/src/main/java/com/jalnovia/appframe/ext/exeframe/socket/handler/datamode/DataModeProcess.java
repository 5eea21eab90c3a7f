/*
 * Builds a table of binary-stream readers once, when the class initializes, and uses it to read
 * one message's bytes by mode name. Each entry comes from the properties that ResourceUtil returns
 * for socket/socket.properties: the key is the mode name and the value is a class to instantiate.
 * The static block must finish before processBin can run. If it fails, class initialization fails.
 * processBin turns the expected failures into an empty array and raises every other failure as an
 * IOException.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler.datamode;

import com.ai.appframe2.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quickserver.net.AppException;

/*
 * <p>Title: 字节流数据类型处理类</p>
 */
public final class DataModeProcess {
    private static transient Log log = LogFactory.getLog(DataModeProcess.class);

    /**
     * Keys are stored upper-cased. The map is filled only by the static block and only read by
     * processBin.
     */
    private static Map BIN_CACHE = new HashMap();

    static {
        try {
            Properties p = ResourceUtil.loadPropertiesFromClassPath("socket/socket.properties", "bin_data_type_mode", true);

            Set keys = p.keySet();
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                String item = (String) iter.next();
                // The prefix check ignores case, so a key "bin_c1" passes and is stored as
                // "BIN_C1".
                if (!item.toUpperCase().startsWith("BIN_C"))
                throw new Exception("协议:" + p.getProperty(item) + ",必须以BIN_C开头");
                // The class needs an accessible no-argument constructor, or newInstance throws and
                // initialization fails.
                Object obj = Class.forName(p.getProperty(item)).newInstance();
                if (!(obj instanceof IBinTypeDataMode)) {
                    throw new Exception("实现类:" + p.getProperty(item) + ",没有实现" + IBinTypeDataMode.class.getName() + "接口");
                }
                obj = (IBinTypeDataMode) obj;
                // Because keys are upper-cased, "bin_c1" and "BIN_C1" share one slot, and
                // whichever is iterated later wins.
                BIN_CACHE.put(item.toUpperCase(), obj);
            }
        } catch (Throwable ex) {
            log.error("初始化异常", ex);
            // A RuntimeException thrown here surfaces as ExceptionInInitializerError on first use
            // of the class.
            throw new RuntimeException("初始化出现异常", ex);
        }
    }

    public static byte[] processBin(String dataMode, InputStream input) throws IOException {
        byte[] rtn = null;
        try {
            // A null dataMode throws NullPointerException here, which ends in the generic branch
            // and comes out as an IOException.
            IBinTypeDataMode objIBinTypeDataMode = (IBinTypeDataMode) BIN_CACHE.get(dataMode.toUpperCase());
            if (objIBinTypeDataMode == null) {
                throw new AppException("无法识别的数据类型:" + dataMode);
            }
            rtn = objIBinTypeDataMode.read(input);
            if (rtn == null) {
                throw new AppException("获取的字节数为空");
            }
        } catch (Exception ex) {
            // An unknown mode or a null read returns a zero-length array instead of throwing. For
            // example, "BIN_X" with no entry gives new byte[0].
            if (ex instanceof NumberFormatException || ex instanceof AppException) {
                log.error("出现应用级异常", ex);
                rtn = new byte[0];
            }
            else if (ex instanceof IOException) throw (IOException) ex;
            else {
                log.error("出现异常", ex);
                throw new IOException(ex.getMessage());
            }
        }
        return rtn;
    }
}
