package com.lenovo.sdk.ad;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Forwards the calls made on a listener proxy to the target object's public method of the same
 * name and parameters. A method the target lacks, or one that throws, is only logged, so an SDK
 * callback never fails inside the SDK; such a call returns null (or false / 0 for primitives).
 */
public class ListenerProxyHandler implements InvocationHandler {

    private final Object target;

    public ListenerProxyHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        try {
            Method own = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            return own.invoke(target, args);
        } catch (Throwable e) {
            Logger.debug("#5 listener call failed: " + method.getName() + " " + e);
            return defaultValue(method.getReturnType());
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == float.class || type == double.class || type == char.class) {
            return 0;
        }
        return null;
    }
}
