/*
 * Carries one reply made of several byte packets, plus a flag telling the sender whether to close
 * the socket after writing them.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler.asyn;

public class ComplexData {

    /**
     * Each row is written in order as its own packet; null means nothing is written, though the
     * close flag still applies.
     */
    private byte[][] data = null;

    private boolean closeConnection;

    public ComplexData(byte[][] data, boolean closeConnection) {
        this.data = data;
        this.closeConnection = closeConnection;
    }

    /**
     * 是否关闭连接
     *
     * @return 是否关闭连接
     */
    public boolean isCloseConnection() {
        return closeConnection;
    }

    /**
     * 返回复杂数据流
     * @return 返回复杂数据流
     */
    public byte[][] getData() {
        return data;
    }

    /**
     * @param data
     *            数据流
     */
    public void setData(byte[][] data) {
        this.data = data;
    }

    /**
     * 设置是否关闭连接
     *
     * @param closeConnection
     *            true，关闭 false，保持长连接
     */
    public void setCloseConnection(boolean closeConnection) {
        this.closeConnection = closeConnection;
    }

}
