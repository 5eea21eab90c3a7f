package com.jalnovia.appframe.ext.exeframe.cache.map;

/**
 * SizeObject: 可以被放入map的对象.
 */
public class SizeObject {
    private Object obj = null;
    private int size = 0;
    private long expireTime = 0L;

    /**
     * 构造函数
     *
     * @param obj 对象
     * @param size 对象所占用的空间大小
     */
    public SizeObject(Object obj, int size) {
        // expireTime stays 0 here, which isExpired treats as never expiring.
        this.obj = obj;
        this.size = size;
    }

    /**
     * 构造函数
     *
     * @param obj 对象
     * @param size 对象所占用的空间大小
     * @param expire 过期时间(秒)，小于等于0表示不过期
     */
    public SizeObject(Object obj, int size, int expire) {
        this.obj = obj;
        this.size = size;

        // expire is in seconds: 30 gives now + 30000 ms. Zero or negative stores -1.
        if (expire > 0) {
            this.expireTime = System.currentTimeMillis() + (expire * 1000L);
        } else {
            this.expireTime = -1L;
        }
    }

    /**
     * 获取对象
     *
     * @return 对象
     */
    public Object getObj() {
        return obj;
    }

    /**
     * 获取SizeObject的容量
     *
     * @return 对象的容量
     */
    public int getSize() {
        return size;
    }

    /**
     * 是否已过期
     *
     * @return true:已过期
     */
    public boolean isExpired() {
        // Only a positive deadline counts, and the entry is expired from the deadline millisecond
        // on.
        if (expireTime > 0) {
            if (System.currentTimeMillis() >= expireTime) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
