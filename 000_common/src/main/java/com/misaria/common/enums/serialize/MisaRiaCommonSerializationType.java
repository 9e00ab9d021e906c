/*
 * Serialization kinds; the only constant, JAVA, carries the name string JAVA.
 */
package com.misaria.common.enums.serialize;

public enum MisaRiaCommonSerializationType {

    JAVA("JAVA");

    private final String name;

    MisaRiaCommonSerializationType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
