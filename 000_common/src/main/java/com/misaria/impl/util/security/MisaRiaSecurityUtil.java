package com.misaria.impl.util.security;

import java.util.UUID;

public final class MisaRiaSecurityUtil {

    private MisaRiaSecurityUtil() {
    }

    /**
     * A random (type 4, SecureRandom based) UUID as 32 hex digits without dashes.
     */
    public static String getUUIDSecureRandomHexString() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
