package com.misaria.impl.util;

import com.misaria.impl.util.exception.MisaRiaUtilException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.StringTokenizer;

public final class MisaRiaUtil {

    private MisaRiaUtil() {
    }

    /**
     * Splits the text at any of the delimiter characters, as StringTokenizer does, so no empty
     * tokens are returned. A null text gives an empty array.
     */
    public static String[] getTokens(String text, String delimiter) {
        if (text == null) {
            return new String[0];
        }
        StringTokenizer stringTokenizer = new StringTokenizer(text, delimiter);
        String[] tokens = new String[stringTokenizer.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = stringTokenizer.nextToken();
        }
        return tokens;
    }

    /**
     * True exactly when Integer.valueOf accepts the text.
     */
    public static boolean isNumeric(String text) {
        if (text == null) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    public static String getStringFromThrowable(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        try (PrintWriter printWriter = new PrintWriter(stringWriter)) {
            throwable.printStackTrace(printWriter);
        }
        return stringWriter.toString();
    }

    /**
     * Returns the value stored under the key; a null map, a missing key or a null value throws.
     */
    public static Object getValueWithValidateFromMap(String key, Map map) throws MisaRiaUtilException {
        if (map == null) {
            throw new MisaRiaUtilException("can not read key:" + key + " from null map");
        }
        Object value = map.get(key);
        if (value == null) {
            throw new MisaRiaUtilException("key:" + key + " does not exist or has null value in map");
        }
        return value;
    }
}
