/*
 * Abstract common supertype that makes every parameter class a RequestData.
 */
package com.s132.micronews.services.param;

import com.s132.micronews.util.RequestData;

public abstract class BaseParam implements RequestData {
    private static final long serialVersionUID = -1677629596469458660L;
}
