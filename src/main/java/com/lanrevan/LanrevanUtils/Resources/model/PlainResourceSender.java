package com.lanrevan.LanrevanUtils.Resources.model;

/**
 * Starts sending the bytes of a plain resource to its receiver.
 */
@SuppressWarnings("unused")
public abstract class PlainResourceSender {
    /**
     * Called from PlainResource.setReceiver after the receiver is stored.
     */
    public abstract void start(PlainResource resourceRequestOrigin);
}
