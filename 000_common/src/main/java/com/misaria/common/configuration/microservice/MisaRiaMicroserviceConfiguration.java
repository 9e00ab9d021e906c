/*
 * Serializable bean for one microservice's settings: name, type, remote bean class names, an
 * optional servlet server, descriptive properties, JVM options and a map of extra information
 * keyed by enum. Getters hand out the stored objects themselves, so callers change the array, the
 * map or the nested beans in place.
 */
package com.misaria.common.configuration.microservice;

import com.misaria.common.configuration.microservice.properties.MisaRiaMicroservicePropertiesConfiguration;
import com.misaria.common.configuration.microservice.servlet.MisaRiaMicroserviceServletServerConfiguration;
import com.misaria.common.enums.additional.MisaRiaAdditionalInformationKey;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import java.io.Serializable;
import java.util.EnumMap;

/**
 * Configuration of one microservice, read from its configuration file. remoteBeanClassNames are
 * the classes a NATIVE microservice's application container loads; servletServer is set for SERVLET
 * microservices only; additionalInformation holds what the main server sends after the start.
 */
public class MisaRiaMicroserviceConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String microserviceName;

    private MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType;

    /**
     * The setter keeps the caller's array rather than a copy; null stays null and an empty array
     * stays empty.
     */
    private String[] remoteBeanClassNames;

    /**
     * Nested bean, serialized together with this object; null when not set.
     */
    private MisaRiaMicroserviceServletServerConfiguration servletServer;

    private MisaRiaMicroservicePropertiesConfiguration misaRiaMicroservicePropertiesConfiguration;

    /**
     * Kept as one unparsed string.
     */
    private String jvmOptions;

    /**
     * Starts as an empty EnumMap, so getAdditionalInformation returns a non-null map until
     * setAdditionalInformation replaces it; EnumMap rejects null keys and keeps entries in the
     * declaration order of the key constants.
     */
    private EnumMap<MisaRiaAdditionalInformationKey, Object> additionalInformation = new EnumMap<>(MisaRiaAdditionalInformationKey.class);

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

    public MisaRiaCommonMicroserviceType getMisaRiaCommonMicroserviceType() {
        return misaRiaCommonMicroserviceType;
    }

    public void setMisaRiaCommonMicroserviceType(MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType) {
        this.misaRiaCommonMicroserviceType = misaRiaCommonMicroserviceType;
    }

    public String[] getRemoteBeanClassNames() {
        return remoteBeanClassNames;
    }

    public void setRemoteBeanClassNames(String[] remoteBeanClassNames) {
        this.remoteBeanClassNames = remoteBeanClassNames;
    }

    public MisaRiaMicroserviceServletServerConfiguration getServletServer() {
        return servletServer;
    }

    public void setServletServer(MisaRiaMicroserviceServletServerConfiguration servletServer) {
        this.servletServer = servletServer;
    }

    public MisaRiaMicroservicePropertiesConfiguration getMisaRiaMicroservicePropertiesConfiguration() {
        return misaRiaMicroservicePropertiesConfiguration;
    }

    public void setMisaRiaMicroservicePropertiesConfiguration(MisaRiaMicroservicePropertiesConfiguration misaRiaMicroservicePropertiesConfiguration) {
        this.misaRiaMicroservicePropertiesConfiguration = misaRiaMicroservicePropertiesConfiguration;
    }

    public String getJvmOptions() {
        return jvmOptions;
    }

    public void setJvmOptions(String jvmOptions) {
        this.jvmOptions = jvmOptions;
    }

    /**
     * Returns the live map: entries put through it land in this configuration and are serialized
     * with it, which only succeeds if every value is itself serializable.
     */
    public EnumMap<MisaRiaAdditionalInformationKey, Object> getAdditionalInformation() {
        return additionalInformation;
    }

    /**
     * Accepts null, after which getAdditionalInformation returns null instead of an empty map.
     */
    public void setAdditionalInformation(EnumMap<MisaRiaAdditionalInformationKey, Object> additionalInformation) {
        this.additionalInformation = additionalInformation;
    }
}
