/*
 * Serializable bean of optional descriptive values: port, version strings, health-check switch and
 * URI, and sticky-session cookie options. Every field is a reference type, so an unset value is
 * null rather than a default.
 */
package com.misaria.common.configuration.microservice.properties;

import java.io.Serializable;

/**
 * Descriptive properties of a microservice, published by the main server's information server.
 */
public class MisaRiaMicroservicePropertiesConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer, not int: a caller that unboxes it, as in int p = getExternalPort(), throws
     * NullPointerException while it is unset.
     */
    private Integer externalPort;

    private String version;

    private String platformVersion;

    /**
     * Boolean with three states, TRUE, FALSE and null; if (getExternalHealthcheck()) throws
     * NullPointerException on null, while Boolean.TRUE.equals(getExternalHealthcheck()) treats
     * null as false.
     */
    private Boolean externalHealthcheck;

    private String externalHealthcheckURI;

    /**
     * Kept as one raw string; nothing here parses it.
     */
    private String httpStickySessionCookieOptions;

    public Integer getExternalPort() {
        return externalPort;
    }

    public void setExternalPort(Integer externalPort) {
        this.externalPort = externalPort;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public Boolean getExternalHealthcheck() {
        return externalHealthcheck;
    }

    public void setExternalHealthcheck(Boolean externalHealthcheck) {
        this.externalHealthcheck = externalHealthcheck;
    }

    public String getExternalHealthcheckURI() {
        return externalHealthcheckURI;
    }

    public void setExternalHealthcheckURI(String externalHealthcheckURI) {
        this.externalHealthcheckURI = externalHealthcheckURI;
    }

    public String getHttpStickySessionCookieOptions() {
        return httpStickySessionCookieOptions;
    }

    public void setHttpStickySessionCookieOptions(String httpStickySessionCookieOptions) {
        this.httpStickySessionCookieOptions = httpStickySessionCookieOptions;
    }
}
