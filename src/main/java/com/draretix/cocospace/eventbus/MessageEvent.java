/*
 * Immutable event: a message name, an int type and an arbitrary payload, exposed through getters
 * only.
 */
package com.draretix.cocospace.eventbus;

/**
 * EventBus payload: a message name (see EventMsgIds), an optional type and data.
 */
public class MessageEvent {
    private final String message;
    private final int type;
    private final Object data;

    public MessageEvent(String message, Object data) {
        // Type defaults to 0 when none is given.
        this(message, 0, data);
    }

    public MessageEvent(String message, int type, Object data) {
        // A null message becomes the empty string, so getMessage never returns null and can be
        // compared without a null check.
        this.message = message == null ? "" : message;
        this.type = type;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
