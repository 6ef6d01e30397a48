package com.s132.micronews.util;

/**
 * Type of every request sent to the server.
 */
public interface RequestData extends java.io.Serializable {
}
