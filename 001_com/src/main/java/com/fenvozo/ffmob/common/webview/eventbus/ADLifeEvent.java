package com.fenvozo.ffmob.common.webview.eventbus;

/**
 * A lifecycle event of the ad in a web ad page: ready, or load failed.
 */
public class ADLifeEvent extends WebEvent {

    public enum Type {
        ADReady, ADLoadFail
    }

    private final Type type;

    public ADLifeEvent(Type type) {
        super(type.name());
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * The lifecycle event named name, or null when it is not one.
     */
    public static ADLifeEvent from(String name) {
        for (Type t : Type.values()) {
            if (t.name().equals(name)) {
                return new ADLifeEvent(t);
            }
        }
        return null;
    }
}
