package com.lanrevan.LanrevanUtils.Resources.model;

/**
 * A resource was asked for as a type it does not have.
 */
public class ResourceTypeCheckingException extends Exception {

    public ResourceTypeCheckingException(String message) {
        super(message);
    }
}
