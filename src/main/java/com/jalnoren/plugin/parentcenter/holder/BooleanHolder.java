/*
 * A mutable boolean box whose flag can change after being passed.
 */
package com.jalnoren.plugin.parentcenter.holder;

public class BooleanHolder {

    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
