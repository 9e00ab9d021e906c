/*
 * Start and stop lifecycle for a main-server entry point, with no other configuration.
 */
package com.misaria.interfaces.entrypoint;

public interface MisaRiaMainServerEntryPoint {

    void start();

    void stop();
}
