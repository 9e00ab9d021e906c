/*
 * Server lifecycle contract: start, beginStop, commitStop and beginStopForce, each of which may
 * throw MisaRiaServerException.
 */
package com.misaria.interfaces.server;

import com.misaria.interfaces.server.exception.MisaRiaServerException;

public interface MisaRiaServer {

    void start() throws MisaRiaServerException;

    void beginStop() throws MisaRiaServerException;

    void commitStop() throws MisaRiaServerException;

    void beginStopForce() throws MisaRiaServerException;
}
