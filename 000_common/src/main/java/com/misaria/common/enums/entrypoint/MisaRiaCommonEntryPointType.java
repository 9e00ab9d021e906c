/*
 * Five entry point kinds; each constant's name string equals its constant name, so getName() and
 * name() return the same text.
 */
package com.misaria.common.enums.entrypoint;

public enum MisaRiaCommonEntryPointType {

    TRANSMISSION("TRANSMISSION"),
    INFORMATION("INFORMATION"),
    JLRMC("JLRMC"),
    QUEUE("QUEUE"),
    ELASTIC_HTTP("ELASTIC_HTTP");

    private final String name;

    MisaRiaCommonEntryPointType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
