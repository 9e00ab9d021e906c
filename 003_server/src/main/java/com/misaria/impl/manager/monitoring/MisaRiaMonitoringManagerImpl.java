/*
 * Builds a monitoring snapshot from the system container singleton each time it is asked.
 * getAllEnvironmentState reads the server identity and flags directly from the container. It then,
 * if a microservice process manager is present, walks its microservice detail map and its peer map
 * and turns each into plain nested maps keyed by name. start and stop only set the volatile
 * started flag, and the snapshot does not depend on them.
 */
package com.misaria.impl.manager.monitoring;

import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.MisaRiaMicroserviceProcessManager;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.MisaRiaMicroserviceStateDetail;
import com.misaria.interfaces.manager.monitoring.MisaRiaMonitoringManager;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports the state of this main server, its microservices and its peers as a map of Strings,
 * Booleans and HashMaps, so it can be serialized and written as JSON.
 */
public class MisaRiaMonitoringManagerImpl implements MisaRiaMonitoringManager {

    /**
     * Volatile so a value set by start or stop on one thread is visible to others without locking.
     */
    private volatile boolean started;

    public MisaRiaMonitoringManagerImpl() {
    }

    @Override
    public void start(PrintStream printStream) {
        started = true;
    }

    @Override
    public void stop(PrintStream printStream) {
        started = false;
    }

    /**
     * Keys: mainServerName, location, zoneName, mainServerActivated, localMicroservicesAvailable,
     * microservices (microservice name -> {state, type}) and peers (peer name -> available).
     * microservices and peers are empty when there is no microservice process manager.
     */
    @Override
    public Map<String, Object> getAllEnvironmentState() {
        // The container is fetched on every call, so the snapshot always reflects the values
        // current at that moment; nothing is cached between calls.
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
        HashMap<String, Object> environmentState = new HashMap<>();
        environmentState.put("mainServerName", misaRiaSystemContainer.getMainServerName());
        environmentState.put("location", misaRiaSystemContainer.getLocation());
        environmentState.put("zoneName", misaRiaSystemContainer.getZoneName());
        environmentState.put("mainServerActivated", misaRiaSystemContainer.isMainServerActivated());
        environmentState.put("localMicroservicesAvailable", misaRiaSystemContainer.isLocalMicroservicesAvailable());

        // Both maps are created before the manager check so the keys microservices and peers are
        // present, as empty maps, even when no manager exists.
        HashMap<String, Object> microservices = new HashMap<>();
        HashMap<String, Object> peers = new HashMap<>();
        MisaRiaMicroserviceProcessManager misaRiaMicroserviceProcessManager = misaRiaSystemContainer.getMisaRiaMicroserviceProcessManager();
        if (misaRiaMicroserviceProcessManager != null) {
            Map<String, MisaRiaMicroserviceStateDetail> stateDetailMap = misaRiaMicroserviceProcessManager.getMisaRiaProcessInformationDetailMap();
            // A manager may return null for either map; that is treated like an empty map instead
            // of failing the whole snapshot.
            if (stateDetailMap != null) {
                for (Map.Entry<String, MisaRiaMicroserviceStateDetail> entry : stateDetailMap.entrySet()) {
                    MisaRiaMicroserviceStateDetail stateDetail = entry.getValue();
                    HashMap<String, Object> microservice = new HashMap<>();
                    // Enum values are stored by name() so the result holds only Strings; a null
                    // detail or a null state yields a null value rather than an exception.
                    microservice.put("state", stateDetail == null || stateDetail.getCurrentMisaRiaProcessState() == null ? null
                            : stateDetail.getCurrentMisaRiaProcessState().name());
                    microservice.put("type", stateDetail == null || stateDetail.getMisaRiaCommonMicroserviceType() == null ? null
                            : stateDetail.getMisaRiaCommonMicroserviceType().name());
                    // The entry key, not anything inside the detail, is used as the microservice
                    // name in the output.
                    microservices.put(entry.getKey(), microservice);
                }
            }
            Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> peerStateDetailsMap = misaRiaMicroserviceProcessManager
                    .getOtherMainServersAsPeersStateDetails();
            if (peerStateDetailsMap != null) {
                for (Map.Entry<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> entry : peerStateDetailsMap.entrySet()) {
                    MisaRiaMainServerAsPeerStateDetails peerStateDetails = entry.getValue();
                    // Peers are keyed by the configuration's name, so two configurations with the
                    // same name collapse into one entry and the last one iterated wins. Missing
                    // details or an available value of null or FALSE both give false; only
                    // Boolean.TRUE gives true.
                    peers.put(entry.getKey().getName(), peerStateDetails != null && Boolean.TRUE.equals(peerStateDetails.getAvailable()));
                }
            }
        }
        environmentState.put("microservices", microservices);
        environmentState.put("peers", peers);
        return environmentState;
    }
}
