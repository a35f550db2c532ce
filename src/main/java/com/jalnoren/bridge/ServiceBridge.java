/*
 * Looks up a registry entry by key and returns it typed as the caller's variable declares.
 */
package com.jalnoren.bridge;

import com.jalnoren.util.ServiceRegistry;

/**
 * 描述：用于在服务容器中获取服务的桥梁类。
 */

abstract class ServiceBridge {
    public static <X> X getService(String serviceKey) {
        return ServiceRegistry.instance.get(serviceKey);
    }
}
