/*
 * Every public reader goes through getValue, which rejects a null map and enforces the required
 * flag; each reader then converts the raw YAML value to its target type. getInteger builds on
 * getLong and adds an int range check, so both share one parsing rule.
 */
package com.misaria.impl.util.configuration;

import com.misaria.impl.util.exception.MisaRiaUtilException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Typed reads of values from a configuration map parsed from YAML. A missing (or null) value gives
 * null, or an exception when it is required; a value of the wrong type always gives an exception.
 */
public final class MisaRiaConfigurationMapUtil {

    private MisaRiaConfigurationMapUtil() {
    }

    public static String getString(Map<?, ?> map, String key, boolean required) throws MisaRiaUtilException {
        // Never fails on type: any non-null value is turned into text, so 8080 becomes "8080".
        Object value = getValue(map, key, required);
        return value == null ? null : value.toString();
    }

    public static Integer getInteger(Map<?, ?> map, String key, boolean required) throws MisaRiaUtilException {
        Long value = getLong(map, key, required);
        if (value == null) {
            return null;
        }
        // The long is checked against the int bounds, so 3000000000 exceeds 2147483647 and throws
        // instead of wrapping around.
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new MisaRiaUtilException("configuration key:" + key + " is out of integer range:" + value);
        }
        return value.intValue();
    }

    public static Long getLong(Map<?, ?> map, String key, boolean required) throws MisaRiaUtilException {
        Object value = getValue(map, key, required);
        // A Long passes through and an Integer is widened. Anything else is parsed from its
        // trimmed text, so " 15 " gives 15, while 1.5 or "abc" throws with the
        // NumberFormatException as its cause.
        if (value == null || value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        try {
            return Long.valueOf(value.toString().trim());
        } catch (NumberFormatException ex) {
            throw new MisaRiaUtilException("configuration key:" + key + " is not a whole number:" + value, ex);
        }
    }

    public static Boolean getBoolean(Map<?, ?> map, String key, boolean required) throws MisaRiaUtilException {
        Object value = getValue(map, key, required);
        if (value == null || value instanceof Boolean) {
            return (Boolean) value;
        }
        // Case-insensitive text match, so "TRUE" gives true, while "yes" or 1 throws.
        if (value.toString().equalsIgnoreCase("true") || value.toString().equalsIgnoreCase("false")) {
            return Boolean.valueOf(value.toString());
        }
        throw new MisaRiaUtilException("configuration key:" + key + " is not true or false:" + value);
    }

    public static Map<?, ?> getMap(Map<?, ?> map, String key, boolean required) throws MisaRiaUtilException {
        Object value = getValue(map, key, required);
        if (value == null || value instanceof Map) {
            return (Map<?, ?>) value;
        }
        throw new MisaRiaUtilException("configuration key:" + key + " is not a mapping");
    }

    /**
     * A missing optional list gives an empty list.
     */
    public static List<?> getList(Map<?, ?> map, String key, boolean required) throws MisaRiaUtilException {
        Object value = getValue(map, key, required);
        if (value == null) {
            // Returns a new mutable list on each call, so callers can iterate without a null
            // check.
            return new ArrayList<>();
        }
        if (value instanceof List) {
            return (List<?>) value;
        }
        throw new MisaRiaUtilException("configuration key:" + key + " is not a list");
    }

    private static Object getValue(Map<?, ?> map, String key, boolean required) throws MisaRiaUtilException {
        if (map == null) {
            throw new MisaRiaUtilException("can not read configuration key:" + key + " from null map");
        }
        Object value = map.get(key);
        // A key that is present with a null value counts as missing, and a null map throws even
        // for optional keys.
        if (value == null && required) {
            throw new MisaRiaUtilException("configuration key:" + key + " is missing");
        }
        return value;
    }
}
