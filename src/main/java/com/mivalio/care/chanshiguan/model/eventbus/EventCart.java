package com.mivalio.care.chanshiguan.model.eventbus;

/**
 * Posted on the EventBus when the cart has changed (an order was placed), so that the cart page
 * reloads.
 */
public class EventCart {
    private final boolean refresh;

    public EventCart(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
