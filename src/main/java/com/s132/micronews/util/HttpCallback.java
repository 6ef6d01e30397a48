/*
 * Receives one typed result on success, or the exception on failure.
 */
package com.s132.micronews.util;

/**
 * Callback of every remote call.
 */
public abstract class HttpCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailure(Exception e);
}
