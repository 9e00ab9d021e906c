/*
 * Serializable bean for a servlet server's context name, sticky-session switch and servlet map,
 * exposed through plain getters and setters.
 */
package com.misaria.common.configuration.microservice.servlet;

import java.io.Serializable;
import java.util.Map;

/**
 * Servlet server of a SERVLET microservice; servlets maps a URL pattern to a servlet class name.
 */
public class MisaRiaMicroserviceServletServerConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String contextName;

    /**
     * Primitive, so it reads false until set.
     */
    private boolean httpStickySession;

    private Map<String, String> servlets;

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public boolean isHttpStickySession() {
        return httpStickySession;
    }

    public void setHttpStickySession(boolean httpStickySession) {
        this.httpStickySession = httpStickySession;
    }

    public Map<String, String> getServlets() {
        return servlets;
    }

    /**
     * Keeps the given map itself, so later changes by the caller show up here; the map's own class
     * must be serializable for this bean to serialize.
     */
    public void setServlets(Map<String, String> servlets) {
        this.servlets = servlets;
    }
}
