/*
 * Queries the other main servers of the zone, one after another, over their information ports.
 * getOtherMainServersInZone picks every configured server whose name differs from this server's
 * own. send wraps an operation's input object in a MisaRiaMainServerInformationInput and sends it
 * through MisaRiaTransmissionClient with Java serialization. The two public methods treat a failed
 * or error reply differently: one records the peer as unavailable, the other drops it. The class
 * is static and keeps no state between calls.
 */
package com.misaria.impl.client;

import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationInput;
import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationOutput;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetAvailableMicroservicesIn;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.information.main.to.in.base.MisaRiaMainServerInformationBaseInTO;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetAvailableMicroservicesOut;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.control.information.command.interpreter.information.main.MisaRiaMainServerInformationCommandInterpreterOperationType;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks every other main server of the zone for its configuration or its available microservices through its binary
 * information port; a peer that does not answer is reported unavailable.
 */
public final class MisaRiaMainServerPeerClient {

    /**
     * Used both as the connect timeout and as the read timeout for each blocking read, so an
     * unreachable peer can hold the sequential loop for about 3 s before the next peer is tried.
     */
    public static final int TIMEOUT_IN_MILLIS = 3_000;

    /**
     * A reply frame announcing more than 10,000,000 bytes makes readFrame throw, which the public
     * methods handle like a peer that did not answer.
     */
    private static final int MAX_RESPONSE_SIZE_IN_BYTES = 10_000_000;

    private MisaRiaMainServerPeerClient() {
    }

    /**
     * Every other peer gets an entry in this unordered HashMap. It is marked available with its
     * configuration map when it answers, and unavailable with no map otherwise.
     */
    public static Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> getOtherMainServersAsPeersStateDetails() {
        Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> peers = new HashMap<>();
        for (MisaRiaMainServerInZoneConfiguration peer : getOtherMainServersInZone()) {
            MisaRiaMainServerAsPeerStateDetails details = new MisaRiaMainServerAsPeerStateDetails();
            try {
                Object output = send(peer, MisaRiaMainServerInformationCommandInterpreterOperationType.GET_MAIN_SERVER_CONFIGURATION_AS_MAP,
                        new MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn());
                // output is null both for a global error reply and for a peer answering without an
                // output object; both count as unavailable.
                details.setAvailable(output != null);
                if (output != null) {
                    details.setConfigurationMap(((MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut) output).getConfigurationMap());
                }
            } catch (Exception e) {
                // Covers timeouts, refused connections, oversized frames and replies of an
                // unexpected type; the configuration map stays unset.
                details.setAvailable(Boolean.FALSE);
            }
            peers.put(peer, details);
        }
        return peers;
    }

    /**
     * The names of the microservices that each other main server of the zone offers available, in the order of the
     * zone's configuration; a peer that does not answer is left out.
     */
    public static Map<MisaRiaMainServerInZoneConfiguration, List<String>> getOtherMainServersAvailableMicroservicesNames() {
        Map<MisaRiaMainServerInZoneConfiguration, List<String>> peers = new LinkedHashMap<>();
        for (MisaRiaMainServerInZoneConfiguration peer : getOtherMainServersInZone()) {
            try {
                Object output = send(peer, MisaRiaMainServerInformationCommandInterpreterOperationType.GET_AVAILABLE_MICROSERVICES,
                        new MisaRiaMainServerInformationGetAvailableMicroservicesIn());
                // A null list leaves the peer out, just as a failure does, while an empty list is
                // kept, so an empty entry means the peer answered but offers nothing.
                List<String> names = output == null ? null : ((MisaRiaMainServerInformationGetAvailableMicroservicesOut) output).getAvailableMicroservicesList();
                if (names != null) {
                    peers.put(peer, names);
                }
            } catch (Exception e) {
                // a peer that does not answer offers nothing
            }
        }
        return peers;
    }

    /**
     * Returns an empty list when the system container has no zone configurations, so both public
     * methods then return empty maps.
     */
    private static List<MisaRiaMainServerInZoneConfiguration> getOtherMainServersInZone() {
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
        List<MisaRiaMainServerInZoneConfiguration> peers = new ArrayList<>();
        MisaRiaMainServerInZoneConfiguration[] mainServersInZone = misaRiaSystemContainer.getMisaRiaMainServerInZoneConfigurations();
        if (mainServersInZone != null) {
            for (MisaRiaMainServerInZoneConfiguration peer : mainServersInZone) {
                // Compares names only; this server's own entry is skipped by matching its main
                // server name.
                if (!peer.getName().equals(misaRiaSystemContainer.getMainServerName())) {
                    peers.add(peer);
                }
            }
        }
        return peers;
    }

    /**
     * The peer's answer, or null when it answers with an error.
     */
    private static Object send(MisaRiaMainServerInZoneConfiguration peer, MisaRiaMainServerInformationCommandInterpreterOperationType operationType,
                               MisaRiaMainServerInformationBaseInTO in) throws Exception {
        // Sets doOperation on the caller's input object itself before it is serialized.
        in.setDoOperation(Boolean.TRUE);
        MisaRiaMainServerInformationInput input = new MisaRiaMainServerInformationInput();
        input.setMisaRiaMainServerInformationCommandInterpreterOperationType(operationType);
        input.setInput(in);
        // The reply is cast to MisaRiaMainServerInformationOutput, so a reply of any other type
        // throws ClassCastException to the caller.
        MisaRiaMainServerInformationOutput output = (MisaRiaMainServerInformationOutput) MisaRiaTransmissionClient.send(peer.getIp(),
                peer.getInformationPort(), input, new MisaRiaJavaSerializerImpl(), TIMEOUT_IN_MILLIS, MAX_RESPONSE_SIZE_IN_BYTES);
        return output.isGlobalError() ? null : output.getOutput();
    }
}
