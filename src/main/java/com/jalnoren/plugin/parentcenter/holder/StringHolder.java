/*
 * A mutable box for one String, reassignable after being passed.
 */
package com.jalnoren.plugin.parentcenter.holder;

public class StringHolder {

    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
