/*
 * Turns the main server's YAML configuration into a MisaRiaMainServerConfiguration. Callers first
 * load the file as a map through loadMainServerConfigurationMap. They then pass that map to the
 * generate-and-set method, which builds the object with the typed readers of
 * MisaRiaConfigurationMapUtil and, on success, hands it to the MisaRiaMainServerContainer
 * singleton. Every failure is rethrown as MisaRiaMainServerConfigurationUtilException, with the
 * file error or the first validation error as its cause.
 */
package com.misaria.impl.util.configuration.main;

import com.misaria.common.configuration.main.MisaRiaMainServerConfiguration;
import com.misaria.common.configuration.main.microservicesloadbalancersettings.MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration;
import com.misaria.common.configuration.main.microservicesportrange.MisaRiaMainServerMicroservicesPortRangeConfiguration;
import com.misaria.common.configuration.main.server.MisaRiaMainServerNativeServerConfiguration;
import com.misaria.common.configuration.technical.MisaRiaTechnicalConfiguration;
import com.misaria.common.container.main.MisaRiaMainServerContainer;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.impl.util.configuration.main.exception.MisaRiaMainServerConfigurationUtilException;
import com.misaria.impl.util.exception.MisaRiaUtilException;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.impl.util.file.exception.MisaRiaFileUtilException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getInteger;
import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getList;
import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getLong;
import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getMap;
import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getString;

/**
 * Reads the main configuration file. Keys of the YAML document (all required unless marked):
 * <pre>
 * mainServerName: String
 * location: String
 * ZONE: {name: String}
 * mainServersInZone: (optional) list of {name, ip, jlrmcPort, queuePort, transmissionPort, informationPort}
 * loadBalancerSettings: {externalNodePeersStartCheckDelayInMillis: long}
 * servers: list of {name, entryPointType, port, maxThreads}
 * maxRequestSizeInBytes, maxResponseSizeInBytes, binaryProtocolBufferSizeInBytes: int
 * microservicesPortRange: {firstPort, lastPort}
 * technicalProcesses: (optional) list of {name, commandLine}
 * </pre>
 * The zone is read as ZONE/name because peers read it that way from each other's configuration maps.
 */
public final class MisaRiaMainServerConfigurationUtil {

    private MisaRiaMainServerConfigurationUtil() {
    }

    /**
     * Reads the file that MisaRiaFileUtil names for the main server and returns the parsed map
     * unchanged; no keys are checked here.
     */
    public static Map<String, Object> loadMainServerConfigurationMap() throws MisaRiaMainServerConfigurationUtilException {
        try {
            return MisaRiaFileUtil.loadYamlFileAsMap(MisaRiaFileUtil.getMainServerConfigurationFile());
        } catch (MisaRiaFileUtilException ex) {
            throw new MisaRiaMainServerConfigurationUtilException("can not load main server configuration file", ex);
        }
    }

    /**
     * Parses the map, keeps it as the source configuration map and stores the result in
     * MisaRiaMainServerContainer. Nothing is stored when the map is invalid.
     */
    public static MisaRiaMainServerConfiguration generateAndSetToMainServerContainerMainServerConfigurationBasedOnConfigurationMap(
            Map configurationMap) throws MisaRiaMainServerConfigurationUtilException {
        MisaRiaMainServerConfiguration misaRiaMainServerConfiguration;
        try {
            // The raw Map is passed on unchecked; in a map whose keys are not strings, the lookups
            // fail as missing keys.
            misaRiaMainServerConfiguration = generateMainServerConfiguration(configurationMap);
        } catch (MisaRiaUtilException ex) {
            // The validation message is copied into the new message, for example "main server
            // configuration is not valid: configuration key:location is missing", and the
            // exception is also kept as the cause.
            throw new MisaRiaMainServerConfigurationUtilException("main server configuration is not valid: " + ex.getMessage(), ex);
        }
        // Reached only after a full parse; the same instance is passed to the container and
        // returned.
        MisaRiaMainServerContainer.getInstance().setMisaRiaMainServerConfiguration(misaRiaMainServerConfiguration);
        return misaRiaMainServerConfiguration;
    }

    private static MisaRiaMainServerConfiguration generateMainServerConfiguration(Map<String, Object> configurationMap)
            throws MisaRiaUtilException {
        MisaRiaMainServerConfiguration configuration = new MisaRiaMainServerConfiguration();
        // Reading stops at the first failing key, so the order of these calls decides which
        // problem is reported when there are several.
        configuration.setMainServerName(getString(configurationMap, "mainServerName", true));
        configuration.setLocation(getString(configurationMap, "location", true));
        // ZONE must itself be a mapping; a plain value such as ZONE: east throws "is not a
        // mapping".
        configuration.setZoneName(getString(getMap(configurationMap, "ZONE", true), "name", true));

        List<MisaRiaMainServerInZoneConfiguration> mainServersInZone = new ArrayList<>();
        // Optional: without the key the loop runs zero times and the configuration gets an empty
        // array, not null. Each entry still needs all six keys.
        for (Object element : getList(configurationMap, "mainServersInZone", false)) {
            Map<?, ?> map = asMap(element, "mainServersInZone");
            MisaRiaMainServerInZoneConfiguration mainServerInZone = new MisaRiaMainServerInZoneConfiguration();
            mainServerInZone.setName(getString(map, "name", true));
            mainServerInZone.setIp(getString(map, "ip", true));
            // Ports go through getInteger, so quoted numbers such as "9000" are accepted, and only
            // the int range is checked.
            mainServerInZone.setJlrmcPort(getInteger(map, "jlrmcPort", true));
            mainServerInZone.setQueuePort(getInteger(map, "queuePort", true));
            mainServerInZone.setTransmissionPort(getInteger(map, "transmissionPort", true));
            mainServerInZone.setInformationPort(getInteger(map, "informationPort", true));
            mainServersInZone.add(mainServerInZone);
        }
        // A zero-length array argument makes toArray allocate one of the list's exact size.
        configuration.setMisaRiaMainServersInZone(mainServersInZone.toArray(new MisaRiaMainServerInZoneConfiguration[0]));

        MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration loadBalancerSettings = new MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration();
        // getLong accepts both Integer and Long values, so a delay such as 5000 parses either way.
        loadBalancerSettings.setExternalNodePeersStartCheckDelayInMillis(
                getLong(getMap(configurationMap, "loadBalancerSettings", true), "externalNodePeersStartCheckDelayInMillis", true));
        configuration.setMisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration(loadBalancerSettings);

        List<MisaRiaMainServerNativeServerConfiguration> servers = new ArrayList<>();
        // Required, but an empty list passes: servers: [] yields a zero-length server array.
        for (Object element : getList(configurationMap, "servers", true)) {
            Map<?, ?> map = asMap(element, "servers");
            MisaRiaMainServerNativeServerConfiguration server = new MisaRiaMainServerNativeServerConfiguration();
            server.setName(getString(map, "name", true));
            server.setEntryPointType(getString(map, "entryPointType", true));
            server.setPort(getInteger(map, "port", true));
            server.setMaxThreads(getInteger(map, "maxThreads", true));
            servers.add(server);
        }
        configuration.setMisaRiaMainServerNativeServers(servers.toArray(new MisaRiaMainServerNativeServerConfiguration[0]));

        // Each size must fit an int, so a value such as 4294967296 throws an out-of-range error.
        configuration.setMaxRequestSizeInBytes(getInteger(configurationMap, "maxRequestSizeInBytes", true));
        configuration.setMaxResponseSizeInBytes(getInteger(configurationMap, "maxResponseSizeInBytes", true));
        configuration.setBinaryProtocolBufferSizeInBytes(getInteger(configurationMap, "binaryProtocolBufferSizeInBytes", true));

        Map<?, ?> portRangeMap = getMap(configurationMap, "microservicesPortRange", true);
        MisaRiaMainServerMicroservicesPortRangeConfiguration portRange = new MisaRiaMainServerMicroservicesPortRangeConfiguration();
        portRange.setFirstPort(getInteger(portRangeMap, "firstPort", true));
        portRange.setLastPort(getInteger(portRangeMap, "lastPort", true));
        // Equal bounds are allowed, so 9000 to 9000 gives one port, while 9100 to 9000 throws. The
        // error is a MisaRiaUtilException, so the caller adds its "not valid" prefix.
        if (portRange.getFirstPort() > portRange.getLastPort()) {
            throw new MisaRiaUtilException("microservicesPortRange firstPort is greater than lastPort");
        }
        configuration.setMisaRiaMainServerMicroservicesPortRangeConfiguration(portRange);

        List<MisaRiaTechnicalConfiguration> technicalConfigurations = new ArrayList<>();
        // Optional like mainServersInZone; when present, each entry needs both name and
        // commandLine.
        for (Object element : getList(configurationMap, "technicalProcesses", false)) {
            Map<?, ?> map = asMap(element, "technicalProcesses");
            MisaRiaTechnicalConfiguration technicalConfiguration = new MisaRiaTechnicalConfiguration();
            technicalConfiguration.setName(getString(map, "name", true));
            technicalConfiguration.setCommandLine(getString(map, "commandLine", true));
            technicalConfigurations.add(technicalConfiguration);
        }
        configuration.setMisaRiaTechnicalConfigurations(technicalConfigurations.toArray(new MisaRiaTechnicalConfiguration[0]));

        // Set last, so the source map is attached only to a configuration that passed every check.
        configuration.setSourceConfigurationMap(configurationMap);
        return configuration;
    }

    /**
     * Guards against list entries that are scalars or lists, such as - foo, and reports the list
     * key because entries have no key of their own.
     */
    private static Map<?, ?> asMap(Object element, String listKey) throws MisaRiaUtilException {
        if (!(element instanceof Map)) {
            throw new MisaRiaUtilException("an element of configuration list:" + listKey + " is not a mapping");
        }
        return (Map<?, ?>) element;
    }
}
