/*
 * Serializable holder of a main server's settings: its name, location and zone, the other main
 * servers in its zone, and load-balancer and port-range settings for microservices. It also holds
 * native server entries, three byte-size limits, technical entries and the raw map. With no
 * constructor of its own, the default constructor leaves every field null. Each field is set
 * through its own setter without checks or copying, so a value read back is the same reference
 * that was stored.
 */
package com.misaria.common.configuration.main;

import com.misaria.common.configuration.main.microservicesloadbalancersettings.MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration;
import com.misaria.common.configuration.main.microservicesportrange.MisaRiaMainServerMicroservicesPortRangeConfiguration;
import com.misaria.common.configuration.main.server.MisaRiaMainServerNativeServerConfiguration;
import com.misaria.common.configuration.technical.MisaRiaTechnicalConfiguration;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import java.io.Serializable;
import java.util.Map;

/**
 * The main server configuration parsed from the main configuration file; the parsed map is kept
 * as the source configuration map.
 */
public class MisaRiaMainServerConfiguration implements Serializable {

    /**
     * Fixed at 1. A serialized instance only loads into a class declaring the same value. Adding
     * fields stays compatible under Java serialization, while changing this number makes older
     * streams fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Plain String with no validation, null until set.
     */
    private String mainServerName;

    private String location;

    /**
     * Stored as given, with no check that it matches any zone named by the entries in the in-zone
     * array.
     */
    private String zoneName;

    /**
     * The getter returns the stored array itself, not a copy, so writing into it changes this
     * configuration. Null and zero-length arrays are both accepted and mean different things to
     * any code that checks for null.
     */
    private MisaRiaMainServerInZoneConfiguration[] misaRiaMainServersInZone;

    /**
     * A single nested configuration object, null until set. Like every nested field here, it must
     * be serializable for this configuration to be written.
     */
    private MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration misaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration;

    /**
     * Same sharing rule as the in-zone array. The setter keeps the caller's array, and the getter
     * hands that array back.
     */
    private MisaRiaMainServerNativeServerConfiguration[] misaRiaMainServerNativeServers;

    /**
     * Integer wrappers, so null means unset. Unboxing a null limit into an int throws
     * NullPointerException, and nothing here rejects zero or negative sizes.
     */
    private Integer maxRequestSizeInBytes;

    /**
     * Kept independent of the request limit. Nothing here requires the two limits to be equal or
     * ordered.
     */
    private Integer maxResponseSizeInBytes;

    /**
     * Separate from the two size limits. Nothing here checks how they relate, for example a buffer
     * of 1024 next to a request limit of 65536 is stored without complaint.
     */
    private Integer binaryProtocolBufferSizeInBytes;

    /**
     * A nested object holding the port range settings, stored by reference and null until set.
     */
    private MisaRiaMainServerMicroservicesPortRangeConfiguration misaRiaMainServerMicroservicesPortRangeConfiguration;

    /**
     * Array of technical entries, shared by reference with the caller like the other arrays here.
     */
    private MisaRiaTechnicalConfiguration[] misaRiaTechnicalConfigurations;

    /**
     * Declared as Map with Object values, so both the map implementation and every value in it
     * must be serializable, or writing this configuration fails with NotSerializableException. The
     * setter keeps the caller's map, so later changes to it show here.
     */
    private Map<String, Object> sourceConfigurationMap;

    public String getMainServerName() {
        return mainServerName;
    }

    public void setMainServerName(String mainServerName) {
        this.mainServerName = mainServerName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    /**
     * Returns the same array reference that was set, or null if none was set.
     */
    public MisaRiaMainServerInZoneConfiguration[] getMisaRiaMainServersInZone() {
        return misaRiaMainServersInZone;
    }

    public void setMisaRiaMainServersInZone(MisaRiaMainServerInZoneConfiguration[] misaRiaMainServersInZone) {
        this.misaRiaMainServersInZone = misaRiaMainServersInZone;
    }

    public MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration getMisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration() {
        return misaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration;
    }

    public void setMisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration(MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration misaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration) {
        this.misaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration = misaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration;
    }

    public MisaRiaMainServerNativeServerConfiguration[] getMisaRiaMainServerNativeServers() {
        return misaRiaMainServerNativeServers;
    }

    public void setMisaRiaMainServerNativeServers(MisaRiaMainServerNativeServerConfiguration[] misaRiaMainServerNativeServers) {
        this.misaRiaMainServerNativeServers = misaRiaMainServerNativeServers;
    }

    public Integer getMaxRequestSizeInBytes() {
        return maxRequestSizeInBytes;
    }

    public void setMaxRequestSizeInBytes(Integer maxRequestSizeInBytes) {
        this.maxRequestSizeInBytes = maxRequestSizeInBytes;
    }

    public Integer getMaxResponseSizeInBytes() {
        return maxResponseSizeInBytes;
    }

    public void setMaxResponseSizeInBytes(Integer maxResponseSizeInBytes) {
        this.maxResponseSizeInBytes = maxResponseSizeInBytes;
    }

    public Integer getBinaryProtocolBufferSizeInBytes() {
        return binaryProtocolBufferSizeInBytes;
    }

    public void setBinaryProtocolBufferSizeInBytes(Integer binaryProtocolBufferSizeInBytes) {
        this.binaryProtocolBufferSizeInBytes = binaryProtocolBufferSizeInBytes;
    }

    public MisaRiaMainServerMicroservicesPortRangeConfiguration getMisaRiaMainServerMicroservicesPortRangeConfiguration() {
        return misaRiaMainServerMicroservicesPortRangeConfiguration;
    }

    public void setMisaRiaMainServerMicroservicesPortRangeConfiguration(MisaRiaMainServerMicroservicesPortRangeConfiguration misaRiaMainServerMicroservicesPortRangeConfiguration) {
        this.misaRiaMainServerMicroservicesPortRangeConfiguration = misaRiaMainServerMicroservicesPortRangeConfiguration;
    }

    public MisaRiaTechnicalConfiguration[] getMisaRiaTechnicalConfigurations() {
        return misaRiaTechnicalConfigurations;
    }

    public void setMisaRiaTechnicalConfigurations(MisaRiaTechnicalConfiguration[] misaRiaTechnicalConfigurations) {
        this.misaRiaTechnicalConfigurations = misaRiaTechnicalConfigurations;
    }

    /**
     * Returns the stored map itself, so callers that modify it change the map held by this
     * configuration.
     */
    public Map<String, Object> getSourceConfigurationMap() {
        return sourceConfigurationMap;
    }

    public void setSourceConfigurationMap(Map<String, Object> sourceConfigurationMap) {
        this.sourceConfigurationMap = sourceConfigurationMap;
    }
}
