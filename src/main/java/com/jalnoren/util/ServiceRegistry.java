package com.jalnoren.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务容器：插件按名称注册，桥接类按名称获取
 */
public class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public static final ServiceRegistry registry = instance;

    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public void register(String name, Object service) {
        services.put(name, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        return (T) services.get(name);
    }
}
