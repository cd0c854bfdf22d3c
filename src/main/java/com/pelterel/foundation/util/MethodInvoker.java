/*
 * Calls a method by name on an object as soon as the constructor runs. It collects the declared
 * methods of the object's class and of each superclass below Object, then forces access so private
 * methods can be called too.
 */
package com.pelterel.foundation.util;

import java.lang.reflect.Method;

public class MethodInvoker {

    public MethodInvoker(Object methodOwner, String methodName, Object... args) throws Exception {

        if (methodOwner == null) {
            throw new RuntimeException(" methodOwner is null.");
        }

        Method[] methods = null;
        for (Class<?> itr = methodOwner.getClass(); !itr.equals(Object.class); itr = itr.getSuperclass()) {
            methods = (Method[]) ArrayUtils.addAll(itr.getDeclaredMethods(), methods);
        }

        Method method = null;
        // Only the name is compared, not the parameter types. When several methods share the name,
        // the last match in the array is the one invoked, whatever arguments were passed.
        for (int i = 0, length = methods.length; i < length; i++) {
            Method methodItr = methods[i];
            if (methodItr.getName().equals(methodName)) {
                methodItr.setAccessible(true);
                method = methodItr;
            }
        }

        if (method == null) {
            throw new RuntimeException("method [" + methodOwner.getClass() + "." + methodName + "] !NOT! exist.");
        }

        // The return value is discarded; an exception thrown by the target method arrives wrapped
        // in InvocationTargetException.
        method.invoke(methodOwner, args);
    }

    /**
     * Two-argument form that packs both values into the varargs array.
     */
    public MethodInvoker(Object methodOwner, String methodName, Object arg1, Object arg2) throws Exception {
        this(methodOwner, methodName, new Object[] { arg1, arg2 });
    }
}
