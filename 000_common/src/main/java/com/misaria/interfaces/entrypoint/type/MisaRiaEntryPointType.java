/*
 * Kinds of entry point. getName() returns the label passed to the constructor, which for all five
 * constants equals name().
 */
package com.misaria.interfaces.entrypoint.type;

public enum MisaRiaEntryPointType {

    TRANSMISSION("TRANSMISSION"),
    INFORMATION("INFORMATION"),
    JLRMC("JLRMC"),
    QUEUE("QUEUE"),
    ELASTIC_HTTP("ELASTIC_HTTP");

    private final String name;

    MisaRiaEntryPointType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
