package com.lanrevan.LanrevanUtils.Resources.model;

/**
 * Receives the bytes of a plain resource and is notified when the transfer completes.
 */
@SuppressWarnings("unused")
public abstract class PlainResourceReceiver {
    /**
     * Senders reach this through PlainResource.getWriter.
     */
    public abstract void received(byte[] buffer, int readSize);
    public abstract void complete();
}
