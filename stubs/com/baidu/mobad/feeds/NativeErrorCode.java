/*
 * Stand-in for the Baidu mobads SDK: native ad errors.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
