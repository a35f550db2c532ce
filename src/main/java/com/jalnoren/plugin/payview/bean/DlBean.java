/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.jalnoren.plugin.payview.bean;

public class DlBean {
}
