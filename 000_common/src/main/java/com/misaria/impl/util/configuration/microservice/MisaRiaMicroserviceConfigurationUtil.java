/*
 * Turns a microservice's YAML configuration file into a MisaRiaMicroserviceConfiguration object,
 * and merges extra information into the configuration kept by the microservice container.
 * loadMicroserviceConfigurationMap produces the raw map that
 * generateMicroserviceConfigurationBasedOnConfigurationMap expects, together with the same name
 * and type. The generate method reads each section through the MisaRiaConfigurationMapUtil
 * helpers. Failures from the file layer and from those helpers come back as
 * MisaRiaMicroserviceConfigurationUtilException, with the microservice name in the message. The
 * merge method works on the shared container configuration and locks that object while it swaps in
 * a new additional information map.
 */
package com.misaria.impl.util.configuration.microservice;

import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.configuration.microservice.properties.MisaRiaMicroservicePropertiesConfiguration;
import com.misaria.common.configuration.microservice.servlet.MisaRiaMicroserviceServletServerConfiguration;
import com.misaria.common.container.microservice.MisaRiaMicroserviceContainer;
import com.misaria.common.enums.additional.MisaRiaAdditionalInformationKey;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.impl.util.configuration.microservice.exception.MisaRiaMicroserviceConfigurationUtilException;
import com.misaria.impl.util.exception.MisaRiaUtilException;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.impl.util.file.exception.MisaRiaFileUtilException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getBoolean;
import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getInteger;
import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getList;
import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getMap;
import static com.misaria.impl.util.configuration.MisaRiaConfigurationMapUtil.getString;

/**
 * Reads a microservice configuration file (&lt;home&gt;/microservices/&lt;name&gt;/ and the file name
 * of its type). The name and the type come from the folder and the file name. Keys of the YAML
 * document, all optional except servletServer for SERVLET:
 * <pre>
 * remoteBeanClassNames: list of class names (NATIVE)
 * servletServer: {contextName (required), httpStickySession, servlets: {urlPattern: className}} (SERVLET)
 * properties: {externalPort, version, platformVersion, externalHealthcheck, externalHealthcheckURI,
 *              httpStickySessionCookieOptions}
 * jvmOptions: String
 * </pre>
 */
public final class MisaRiaMicroserviceConfigurationUtil {

    /**
     * Static helpers only; the private constructor stops instances from being made.
     */
    private MisaRiaMicroserviceConfigurationUtil() {
    }

    public static Map<String, Object> loadMicroserviceConfigurationMap(String microserviceName,
            MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType) throws MisaRiaMicroserviceConfigurationUtilException {
        try {
            // The path lookup throws IllegalArgumentException for a name such as ".." or "a/b",
            // which is why that exception is caught next to the file errors. An empty file comes
            // back as an empty map.
            return MisaRiaFileUtil.loadYamlFileAsMap(
                    MisaRiaFileUtil.getMicroserviceConfigurationFile(microserviceName, misaRiaCommonMicroserviceType));
        } catch (MisaRiaFileUtilException | IllegalArgumentException ex) {
            // The original failure stays attached as the cause, so the file path and the YAML
            // error remain visible.
            throw new MisaRiaMicroserviceConfigurationUtilException("can not load configuration file of microservice:" + microserviceName, ex);
        }
    }

    /**
     * Name and type come from the arguments, not from the map, so the map only has to hold the
     * sections listed in the class comment.
     */
    public static MisaRiaMicroserviceConfiguration generateMicroserviceConfigurationBasedOnConfigurationMap(String microserviceName,
            MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType, Map configurationMap)
            throws MisaRiaMicroserviceConfigurationUtilException {
        // Both are checked before any map access, because the type decides which sections are read
        // and the name ends up in every error message.
        if (microserviceName == null || misaRiaCommonMicroserviceType == null) {
            throw new MisaRiaMicroserviceConfigurationUtilException("microservice name and type are required");
        }
        try {
            MisaRiaMicroserviceConfiguration configuration = new MisaRiaMicroserviceConfiguration();
            configuration.setMicroserviceName(microserviceName);
            configuration.setMisaRiaCommonMicroserviceType(misaRiaCommonMicroserviceType);

            List<String> remoteBeanClassNames = new ArrayList<>();
            // Each element is turned into text with String.valueOf, so a numeric YAML entry such
            // as 42 becomes "42" and a null element becomes the text "null".
            for (Object className : getList(configurationMap, "remoteBeanClassNames", false)) {
                remoteBeanClassNames.add(String.valueOf(className));
            }
            // With no entries this sets an empty array, not null.
            configuration.setRemoteBeanClassNames(remoteBeanClassNames.toArray(new String[0]));

            // Only SERVLET reads the servletServer section; for any other type the section is
            // ignored even if present, and no servlet server is set.
            if (misaRiaCommonMicroserviceType == MisaRiaCommonMicroserviceType.SERVLET) {
                // This is the only section read with the required flag set to true.
                Map<?, ?> servletServerMap = getMap(configurationMap, "servletServer", true);
                MisaRiaMicroserviceServletServerConfiguration servletServer = new MisaRiaMicroserviceServletServerConfiguration();
                servletServer.setContextName(getString(servletServerMap, "contextName", true));
                // Boolean.TRUE.equals turns a missing or null value into false, so the setter
                // always gets a definite true or false.
                servletServer.setHttpStickySession(Boolean.TRUE.equals(getBoolean(servletServerMap, "httpStickySession", false)));
                // LinkedHashMap keeps the iteration order of the source map, which for
                // SnakeYAML-loaded mappings is the order of the document.
                Map<String, String> servlets = new LinkedHashMap<>();
                Map<?, ?> servletsMap = getMap(servletServerMap, "servlets", false);
                if (servletsMap != null) {
                    for (Map.Entry<?, ?> entry : servletsMap.entrySet()) {
                        // Keys and values are stringified, so a pattern mapped to nothing ends up
                        // with the text "null" as its class name.
                        servlets.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
                servletServer.setServlets(servlets);
                configuration.setServletServer(servletServer);
            }

            Map<?, ?> propertiesMap = getMap(configurationMap, "properties", false);
            // A properties object is set even when the section is absent, with every field left at
            // its default.
            MisaRiaMicroservicePropertiesConfiguration properties = new MisaRiaMicroservicePropertiesConfiguration();
            if (propertiesMap != null) {
                properties.setExternalPort(getInteger(propertiesMap, "externalPort", false));
                properties.setVersion(getString(propertiesMap, "version", false));
                properties.setPlatformVersion(getString(propertiesMap, "platformVersion", false));
                // Unlike httpStickySession, the value is passed without the Boolean.TRUE.equals
                // step, so the setter receives exactly what getBoolean returns for a missing key.
                properties.setExternalHealthcheck(getBoolean(propertiesMap, "externalHealthcheck", false));
                properties.setExternalHealthcheckURI(getString(propertiesMap, "externalHealthcheckURI", false));
                properties.setHttpStickySessionCookieOptions(getString(propertiesMap, "httpStickySessionCookieOptions", false));
            }
            configuration.setMisaRiaMicroservicePropertiesConfiguration(properties);

            // jvmOptions is read from the top level of the map, not from the properties section.
            configuration.setJvmOptions(getString(configurationMap, "jvmOptions", false));
            return configuration;
        } catch (MisaRiaUtilException ex) {
            throw new MisaRiaMicroserviceConfigurationUtilException("configuration of microservice:" + microserviceName
                    + " is not valid: " + ex.getMessage(), ex);
        }
    }

    /**
     * Merges the entries sent by the main server into the additional information of the
     * configuration held by MisaRiaMicroserviceContainer.
     */
    public static void addAdditionalInformationOnMicroserviceToMisaRiaMicroserviceConfiguration(
            EnumMap<MisaRiaAdditionalInformationKey, Object> misaRiaAdditionalInformationKeyObjectEnumMap)
            throws MisaRiaMicroserviceConfigurationUtilException {
        // The configuration must already be stored in the container singleton; this method never
        // creates one.
        MisaRiaMicroserviceConfiguration configuration = MisaRiaMicroserviceContainer.getInstance().getMisaRiaMicroserviceConfiguration();
        if (configuration == null) {
            throw new MisaRiaMicroserviceConfigurationUtilException("there is no microservice configuration in the microservice container");
        }
        // A null map is a no-op, but the missing-configuration check above still runs first, so
        // that error is raised even for null input.
        if (misaRiaAdditionalInformationKeyObjectEnumMap == null) {
            return;
        }
        // The lock only orders callers that synchronize on the same configuration object.
        synchronized (configuration) {
            // A fresh EnumMap is filled and swapped in, instead of changing the current map in
            // place, so code holding the previous map never sees it change.
            EnumMap<MisaRiaAdditionalInformationKey, Object> additionalInformation = new EnumMap<>(MisaRiaAdditionalInformationKey.class);
            if (configuration.getAdditionalInformation() != null) {
                additionalInformation.putAll(configuration.getAdditionalInformation());
            }
            // Incoming entries overwrite existing ones with the same key: an existing key mapped
            // to 1 and an incoming value of 2 for that key leave 2.
            additionalInformation.putAll(misaRiaAdditionalInformationKeyObjectEnumMap);
            configuration.setAdditionalInformation(additionalInformation);
        }
    }
}
