/*
 * Everything happens in initialize: it scans every classpath root for com/misaria in jars and
 * directories and sorts the class names. Each class is loaded without running static initializers,
 * and those annotated with MisaRiaSingleton are kept. Matching ones are instantiated through their
 * no-arg constructors into a name-keyed map in that order, and their fields are injected
 * afterwards. The static map and server type are shared by all callers and guarded by the class
 * lock. Both lookups answer null until initialize has run.
 */
package com.misaria.singleton.manager;

import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Creates one instance of every class under com.misaria annotated with @MisaRiaSingleton whose server type is the
 * process's own type (or is left unset), fills their @MisaRiaInject fields by name or by type and answers lookups.
 */
public final class MisaRiaSingletonManager {

    private static final String BASE_PACKAGE_PATH = "com/misaria";

    /**
     * Insertion-ordered, so type lookups and injection follow the sorted class-name order; a later
     * class registering an existing name replaces the value but keeps the first position.
     */
    private static final Map<String, Object> instanceByName = new LinkedHashMap<>();

    /**
     * Null until the first successful initialize, and reset to null when one fails, so a retry
     * rebuilds everything.
     */
    private static MisaRiaServerType currentServerType;

    private MisaRiaSingletonManager() {
    }

    public static synchronized void initialize(MisaRiaServerType misaRiaServerType) {
        // Asking for the same type again keeps the existing instances, while a different type
        // discards them all and rebuilds; null while uninitialized also returns here at once.
        if (misaRiaServerType == currentServerType) {
            return;
        }
        instanceByName.clear();
        currentServerType = misaRiaServerType;
        try {
            for (Class<?> clazz : findSingletonClasses()) {
                MisaRiaSingleton misaRiaSingleton = clazz.getAnnotation(MisaRiaSingleton.class);
                MisaRiaServerType type = misaRiaSingleton.misaRiaServerType();
                // COMMON singletons load for every server type. With MAIN, for example, a
                // MICROSERVICE-typed class is skipped, which is why the main and microservice
                // starter loggers can share one name.
                if (type != MisaRiaServerType.COMMON && type != misaRiaServerType) {
                    continue;
                }
                // An empty annotation name falls back to the fully qualified class name.
                String name = misaRiaSingleton.name().isEmpty() ? clazz.getName() : misaRiaSingleton.name();
                // Needs a no-arg constructor, which may be private; a missing one throws
                // NoSuchMethodException, which is wrapped below.
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instanceByName.put(name, constructor.newInstance());
            }
            // Injection starts only once every instance exists, so a field may refer to a
            // singleton whose class sorts later.
            for (Object instance : instanceByName.values()) {
                inject(instance);
            }
        } catch (RuntimeException e) {
            currentServerType = null;
            throw e;
        } catch (Exception e) {
            currentServerType = null;
            throw new IllegalStateException("can not create singletons for server type:" + misaRiaServerType + " caused by:", e);
        }
    }

    /**
     * Scans in insertion order and returns the first instance assignable to the class, so with two
     * matches the earlier class name wins; null if none matches.
     */
    public static synchronized Object getInstanceObjectByClass(Class<?> clazz) {
        for (Object instance : instanceByName.values()) {
            if (clazz.isInstance(instance)) {
                return instance;
            }
        }
        return null;
    }

    public static synchronized Object getInstanceObjectByName(String name) {
        return instanceByName.get(name);
    }

    private static void inject(Object instance) throws IllegalAccessException {
        // Walks the class and each superclass, so inherited annotated fields are filled too.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                MisaRiaInject misaRiaInject = field.getAnnotation(MisaRiaInject.class);
                if (misaRiaInject == null) {
                    continue;
                }
                // An empty inject name matches by field type; otherwise the singleton is looked up
                // by its name.
                Object value = misaRiaInject.name().isEmpty() ? getInstanceObjectByClass(field.getType())
                        : instanceByName.get(misaRiaInject.name());
                // A missing singleton, or a named one of the wrong type, makes the whole
                // initialize fail with IllegalStateException.
                if (value == null || !field.getType().isInstance(value)) {
                    throw new IllegalStateException("can not find singleton to inject into field:" + field.getName()
                            + " of class:" + clazz.getName());
                }
                field.setAccessible(true);
                field.set(instance, value);
            }
        }
    }

    private static List<Class<?>> findSingletonClasses() throws IOException, ClassNotFoundException {
        ClassLoader classLoader = MisaRiaSingletonManager.class.getClassLoader();
        // TreeSet drops names found under several roots and gives a stable alphabetical order.
        TreeSet<String> classNames = new TreeSet<>();
        Enumeration<URL> roots = classLoader.getResources(BASE_PACKAGE_PATH);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("jar".equals(root.getProtocol())) {
                // A jar root lists every entry of the whole jar, so the prefix check below keeps
                // only com/misaria entries.
                JarFile jarFile = ((JarURLConnection) root.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    String entryName = entries.nextElement().getName();
                    // Jar entry names are paths such as com/misaria/x/Y.class; cutting the
                    // 6-character ".class" suffix and replacing slashes gives com.misaria.x.Y.
                    if (entryName.startsWith(BASE_PACKAGE_PATH) && entryName.endsWith(".class")) {
                        classNames.add(entryName.substring(0, entryName.length() - 6).replace('/', '.'));
                    }
                }
            } else if ("file".equals(root.getProtocol())) {
                // Decodes percent escapes in the URL path so that directories whose names contain
                // spaces resolve; the starting package matches BASE_PACKAGE_PATH.
                File directory = new File(URLDecoder.decode(root.getPath(), StandardCharsets.UTF_8));
                collectClassNames(directory, "com.misaria", classNames);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String className : classNames) {
            // false skips static initialization, so scanning classes that are not singletons runs
            // none of their static code.
            Class<?> clazz = Class.forName(className, false, classLoader);
            if (clazz.isAnnotationPresent(MisaRiaSingleton.class)) {
                classes.add(clazz);
            }
        }
        return classes;
    }

    private static void collectClassNames(File directory, String packageName, TreeSet<String> classNames) {
        File[] files = directory.listFiles();
        // listFiles returns null for unreadable or non-directory paths, which are skipped
        // silently.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectClassNames(file, packageName + "." + file.getName(), classNames);
            } else if (file.getName().endsWith(".class")) {
                // Recursion builds the dotted name, e.g. the file B.class in directory a gives
                // com.misaria.a.B.
                classNames.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }
}
