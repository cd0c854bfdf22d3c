package com.pelterel.foundation.util;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;

/**
 * Finds classes on the class path.
 */
public class PackageUtils {
    private static final String CLASS_SUFFIX = ".class";

    /**
     * Names of the classes that stand directly in the package, from every directory and jar of the
     * thread's context class loader that holds it. included and excluded are regular expressions on
     * the class name: null or empty keeps every class, resp. removes none.
     */
    public static String[] findClassesInPackage(String packageName, List<String> included, List<String> excluded)
            throws IOException {
        String packagePath = packageName.replace('.', '/');
        List<String> classNames = new ArrayList<String>();
        Enumeration<URL> urls = Thread.currentThread().getContextClassLoader().getResources(packagePath);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            List<String> fileNames = new ArrayList<String>();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String entryName = entries.nextElement().getName();
                    if (entryName.startsWith(packagePath + "/")) {
                        fileNames.add(entryName.substring(packagePath.length() + 1));
                    }
                }
            } else if ("file".equals(url.getProtocol())) {
                String[] names = new File(URLDecoder.decode(url.getFile(), "UTF-8")).list();
                if (names != null) {
                    for (String name : names) {
                        fileNames.add(name);
                    }
                }
            }
            for (String fileName : fileNames) {
                if (fileName.endsWith(CLASS_SUFFIX) && fileName.indexOf('/') < 0) {
                    String className = packageName + "." + fileName.substring(0, fileName.length() - CLASS_SUFFIX.length());
                    if ((included == null || included.isEmpty() || matchesAny(className, included))
                            && (excluded == null || !matchesAny(className, excluded)) && !classNames.contains(className)) {
                        classNames.add(className);
                    }
                }
            }
        }
        return classNames.toArray(new String[classNames.size()]);
    }

    private static boolean matchesAny(String className, List<String> patterns) {
        for (String pattern : patterns) {
            if (className.matches(pattern)) {
                return true;
            }
        }
        return false;
    }
}
