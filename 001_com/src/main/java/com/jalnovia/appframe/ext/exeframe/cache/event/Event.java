package com.jalnovia.appframe.ext.exeframe.cache.event;

/**
 * 缓存事件: its type and the data that goes with it (for GROUP_FAILOVER a FailoverEventData).
 */
public class Event {
    private EventType type;
    private Object data;

    public Event(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
