/*
 * Describes one resource transfer by id and size and links the sender that produces the bytes to
 * the receiver that takes them.
 */
package com.lanrevan.LanrevanUtils.Resources.model;

public class PlainResource {

    public Long id;
    public Long size;
    public PlainResourceSender sender;
    public PlainResourceReceiver receiver;

    public PlainResource(Long id, Long size, PlainResourceSender sender) {
        this.sender = sender;
        this.size = size;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public Long getSize() {
        return size;
    }

    public PlainResourceReceiver getWriter() {
        return receiver;
    }

    /**
     * The receiver is stored before sender.start is called, so a sender that reads it through
     * getWriter inside start finds it set.
     */
    public void setReceiver(PlainResourceReceiver receiver) {
        this.receiver = receiver;
        // setting a receiver starts the transfer
        sender.start(this);
    }


}
