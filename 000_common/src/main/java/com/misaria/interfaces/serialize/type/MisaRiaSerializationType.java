/*
 * Serialization kinds, each carrying a name string; JAVA is the only constant, and its name is
 * "JAVA".
 */
package com.misaria.interfaces.serialize.type;

public enum MisaRiaSerializationType {

    JAVA("JAVA");

    private final String name;

    MisaRiaSerializationType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
