/*
 * Builds an integer-to-class table by passing each candidate class through a Transformer that
 * returns its integer key or null. One method scans the named packages for class names and loads
 * each one with the current thread's context class loader. The other method takes classes that are
 * already loaded. In both, a class whose key comes back null is left out of the table.
 */
package com.pelterel.foundation.codec.bean.util.meta;

import com.pelterel.foundation.util.PackageUtils;
import com.pelterel.foundation.util.Transformer;

import java.io.IOException;
import java.util.Collection;

public class BeanMetainfoUtils {

    public static Int2TypeMetainfo createTypeMetainfo(Collection<String> packages, Transformer transformer) {
        DefaultInt2TypeMetainfo typeMetainfo = new DefaultInt2TypeMetainfo();
        if (packages != null) {
            for (String p : packages) {
                try {
                    // A package that fails with IOException and a class that cannot be loaded are
                    // both skipped silently, so the table may hold only part of the scanned
                    // classes; a null package collection yields an empty table.
                    String[] clsNames = PackageUtils.findClassesInPackage(p, null, null);
                    for (String clsName : clsNames) {
                        try {
                            ClassLoader cl = Thread.currentThread().getContextClassLoader();
                            Class<?> cls = cl.loadClass(clsName);
                            // The raw Transformer result is cast to Integer, so a non-Integer
                            // result throws ClassCastException, which is not caught here.
                            Integer value = (Integer) transformer.transform(cls);
                            if (value != null) {
                                typeMetainfo.add(value, cls);
                            }
                        } catch (ClassNotFoundException ignore) {
                        }
                    }
                } catch (IOException ignore) {
                }
            }
            return typeMetainfo;
        }
        return typeMetainfo;
    }

    /**
     * The collection is iterated directly, so a null collection throws NullPointerException rather
     * than yielding an empty table.
     */
    public static Int2TypeMetainfo createTypeMetainfoByClasses(Collection<Class<?>> clazzes, Transformer transformer) {
        DefaultInt2TypeMetainfo typeMetainfo = new DefaultInt2TypeMetainfo();
        for (Class<?> cls : clazzes) {
            Integer value = (Integer) transformer.transform(cls);
            if (value != null) {
                typeMetainfo.add(value, cls);
            }
        }
        return typeMetainfo;
    }
}
