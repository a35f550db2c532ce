/*
 * Stand-in for Meituan Robust: the result of a patch lookup.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
