package com.jaldedex.childfolio.event;

import android.os.Bundle;

/**
 * An EventBus event with a code (event/EventBusCode) and its values.
 */
public class EventBusBundle {
    private final int code;
    private final Bundle bundle;

    public EventBusBundle(int code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }

    public int getCode() {
        return code;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
