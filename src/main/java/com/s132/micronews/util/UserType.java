/*
 * Maps each account type to the integer kept for it; only Custom, 0, exists.
 */
package com.s132.micronews.util;

/**
 * Account types, stored as an int in UserInfo.type.
 */
public enum UserType {
    Custom(0);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
