package com.jalnovia.appframe.ext.exeframe.socket.handler.asyn;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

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
        // The task queue is bounded: it holds at most size waiting tasks before the pool's
        // blocked-task handling applies.
        super(new BoundedBuffer(size));
    }

    /**
     * 返回任务队列
     *
     * @return 任务队列
     */
    public BoundedBuffer getBoundedBuffer() {
        // The cast always holds, because the constructor passes a BoundedBuffer to the superclass
        // as its queue.
        return (BoundedBuffer) super.handOff_;
    }
}
