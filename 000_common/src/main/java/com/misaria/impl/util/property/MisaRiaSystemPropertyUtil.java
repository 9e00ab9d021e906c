/*
 * Thin wrappers over the JVM system properties: get and set delegate directly, and getProperties
 * returns a snapshot.
 */
package com.misaria.impl.util.property;

import java.util.Properties;

public final class MisaRiaSystemPropertyUtil {

    private MisaRiaSystemPropertyUtil() {
    }

    public static void setProperty(String key, String value) {
        System.setProperty(key, value);
    }

    public static String getProperty(String key) {
        return System.getProperty(key);
    }

    /**
     * A copy of the current system properties.
     */
    public static Properties getProperties() {
        // A new Properties object is filled, so changes made to the result do not reach the system
        // properties.
        Properties properties = new Properties();
        properties.putAll(System.getProperties());
        return properties;
    }
}
