/*
 * Thread pool whose waiting tasks queue in a BoundedBuffer of fixed capacity; it can give its
 * threads numbered names and hands that buffer back to callers.
 */
package com.jalnovia.appframe.ext.exeframe.socket.handler.asyn;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;
import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

/**
 * 带有界任务队列的线程池
 */
public class BufferPooledexecutor extends PooledExecutor {

    /**
     * 初始化任务队列
     *
     * @param size
     *            任务队列容量
     */
    public BufferPooledexecutor(int size) {
        super(new BoundedBuffer(size));
    }

    /**
     * 线程名为池名-序号
     *
     * @param poolName
     *            池名
     */
    public void setPoolName(final String poolName) {
        setThreadFactory(new ThreadFactory() {
            private int count = 0;

            public synchronized Thread newThread(Runnable command) {
                // count is advanced inside the synchronized method, so names stay unique: pool
                // name ASYN-SEND-POOL yields ASYN-SEND-POOL-1, then ASYN-SEND-POOL-2.
                return new Thread(command, poolName + "-" + (++count));
            }
        });
    }

    /**
     * 返回任务队列
     *
     * @return 任务队列
     */
    public BoundedBuffer getBoundedBuffer() {
        // The cast holds because the constructor installs a BoundedBuffer as the hand-off channel.
        return (BoundedBuffer) super.handOff_;
    }
}
