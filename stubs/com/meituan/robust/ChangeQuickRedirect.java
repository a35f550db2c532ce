/*
 * Stand-in for Meituan Robust's hot-patch hook (not served by any registry). Nothing is ever patched.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
