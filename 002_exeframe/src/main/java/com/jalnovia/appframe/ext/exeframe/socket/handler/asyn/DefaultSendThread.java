/*
 * Writes one reply to a client socket on a send-pool thread, in one of three shapes fixed by the
 * constructor used: a string encoded with a charset and ended by CRLF, a single byte array, or a
 * ComplexData of several byte arrays that may also close the connection. run wraps the work so any
 * failure is logged instead of ending the pool thread. DefaultWorkThread builds these objects and
 * queues them on the send pool.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler.asyn;

import java.io.BufferedOutputStream;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 支持异步返回数据线程类
 * 异步处理的时候，捕获异常。防止Worker线程的异常引起Send线程的异常。
 */
public class DefaultSendThread implements Runnable {

    private static transient Log log = LogFactory.getLog(DefaultSendThread.class);

    private static final byte[] NEW_LINE_BYTES = "\r\n".getBytes();

    /**
     * Set only by the constructors to one of DefaultWorkThread's three mode constants; _run
     * compares it ignoring case.
     */
    private String type = null;

    private Socket socket;

    private String charset;

    private String string;

    private byte[] command;

    private ComplexData objComplexData;

    /**
     * 默认命令行协议(只返回一个String对象)
     */
    public DefaultSendThread(Socket socket, String charset, String string) {
        this.type = DefaultWorkThread.DEFAULT_COMMAND;
        this.socket = socket;
        this.charset = charset;
        this.string = string;
    }

    /**
     * 默认二进制协议(只返回一个byte[]对象)
     */
    public DefaultSendThread(Socket socket, byte[] command) {
        this.type = DefaultWorkThread.DEFAULT_BINARY;
        this.socket = socket;
        this.command = command;
    }

    /**
     * 高级二进制协议(返回多个byte[]对象)
     */
    public DefaultSendThread(Socket socket, ComplexData objComplexData) {
        this.type = DefaultWorkThread.ADVANCE_BINARY;
        this.socket = socket;
        this.objComplexData = objComplexData;
    }

    public void run() {
        try {
            _run();
        } catch (Throwable ex) {
            // 防止异步发送线程的异常退出
            log.error("异步发送失败", ex);
        }
    }

    public void _run() throws Exception {
        // A reply for a socket that is missing or already closed is dropped without any log entry.
        if(socket == null || socket.isClosed()) return;
        if (type.equalsIgnoreCase(DefaultWorkThread.DEFAULT_COMMAND)) {
            byte[] data = string.getBytes(charset);
            // A fresh buffered stream wraps the socket stream for each reply; flush is what pushes
            // the bytes out, since the wrapper itself is never closed.
            BufferedOutputStream b_out = new BufferedOutputStream(socket.getOutputStream());
            b_out.write(data, 0, data.length);
            // 默认协议在返回值末尾添加\r\n
            b_out.write(NEW_LINE_BYTES, 0, NEW_LINE_BYTES.length);
            b_out.flush();
            // 打印数据日志
            if (log.isInfoEnabled()) {
                log.info("Socket协议层返回数据: {" + string + "}");
            }
        } else if (type.equalsIgnoreCase(DefaultWorkThread.DEFAULT_BINARY)) {
            BufferedOutputStream b_out = new BufferedOutputStream(socket.getOutputStream());
            // A null command throws here; run logs it and nothing is sent.
            b_out.write(command, 0, command.length);
            b_out.flush();

            // 以二进制格式打印返回数据
            if (log.isInfoEnabled()) {
                // The log shows each byte as a signed decimal, so bytes 0x41 and 0xFF appear as "
                // 65, -1,".
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < command.length; i++) {
                    sb.append(" " + command[i] + ",");
                }
                log.info("Socket协议层返回数据,二进制格式: {" + sb.toString() + "}");
                // new String here uses the platform default charset, not a configured one.
                log.info("Socket协议层返回数据,字符串格式: {" + new String(command) + "}");
            }
        } else if (type.equalsIgnoreCase(DefaultWorkThread.ADVANCE_BINARY)) {
            byte[][] out = objComplexData.getData();
            boolean isCloseConnection = objComplexData.isCloseConnection();

            // DefaultWorkThread sends ComplexData(null, true) when a command handler returns null,
            // so this path writes nothing and only closes the socket.
            if (out != null) {
                // 返回多个数据包开始
                if (out != null && out.length > 1) {
                    if (log.isInfoEnabled()) {
                        log.info("Socket协议层返回" + out.length + "个数据包,开始...............");
                    }
                }

                // All packets go through one buffer and are flushed together after the loop, so
                // they may leave the process as a single write.
                BufferedOutputStream b_out = new BufferedOutputStream(socket.getOutputStream());
                for (int i = 0; i < out.length; i++) {
                    b_out.write(out[i], 0, out[i].length);
                    // 以二进制格式打印返回数据
                    if (log.isInfoEnabled()) {
                        StringBuffer sb = new StringBuffer();
                        for (int j = 0; j < out[i].length; j++) {
                            sb.append(" " + out[i][j] + ",");
                        }
                        log.info("Socket协议层返回数据,二进制格式: {" + sb.toString() + "}");
                        log.info("Socket协议层返回数据,字符串格式: {" + new String(out[i]) + "}");
                    }
                }
                b_out.flush();

                // 返回多个数据包结束
                if (out != null && out.length > 1) {
                    if (log.isInfoEnabled()) {
                        log.info("Socket协议层返回" + out.length + "个数据包结束");
                    }
                }
            }
            // 关闭连接
            if (isCloseConnection) {
                // Input and output are shut down before close; an IOException from any of these
                // steps is logged by run.
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
            }
        }
    }
}
