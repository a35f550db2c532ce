/*
 * Declares an empty class with no declared fields, constructors or methods.
 */
package com.jalnoren.cocos2dx;

public class BBCocos2dxGLSurfaceView {
}
