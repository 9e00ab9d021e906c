package com.misaria.impl.client;

import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationInput;
import com.misaria.common.communication.command.interpreter.information.main.to.MisaRiaMainServerInformationOutput;
import com.misaria.common.communication.command.interpreter.information.main.to.in.MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn;
import com.misaria.common.communication.command.interpreter.information.main.to.out.MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.control.information.command.interpreter.information.main.MisaRiaMainServerInformationCommandInterpreterOperationType;
import com.misaria.impl.serialize.MisaRiaJavaSerializerImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks every other main server of the zone for its configuration through its binary information port; a peer that
 * does not answer is reported unavailable.
 */
public final class MisaRiaMainServerPeerClient {

    private static final int TIMEOUT_IN_MILLIS = 3_000;

    private static final int MAX_RESPONSE_SIZE_IN_BYTES = 10_000_000;

    private MisaRiaMainServerPeerClient() {
    }

    public static Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> getOtherMainServersAsPeersStateDetails() {
        MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
        Map<MisaRiaMainServerInZoneConfiguration, MisaRiaMainServerAsPeerStateDetails> peers = new HashMap<>();
        MisaRiaMainServerInZoneConfiguration[] mainServersInZone = misaRiaSystemContainer.getMisaRiaMainServerInZoneConfigurations();
        if (mainServersInZone == null) {
            return peers;
        }
        for (MisaRiaMainServerInZoneConfiguration peer : mainServersInZone) {
            if (peer.getName().equals(misaRiaSystemContainer.getMainServerName())) {
                continue;
            }
            MisaRiaMainServerAsPeerStateDetails details = new MisaRiaMainServerAsPeerStateDetails();
            try {
                MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn in = new MisaRiaMainServerInformationGetMainServerConfigurationAsMapIn();
                in.setDoOperation(Boolean.TRUE);
                MisaRiaMainServerInformationInput input = new MisaRiaMainServerInformationInput();
                input.setMisaRiaMainServerInformationCommandInterpreterOperationType(
                        MisaRiaMainServerInformationCommandInterpreterOperationType.GET_MAIN_SERVER_CONFIGURATION_AS_MAP);
                input.setInput(in);
                MisaRiaMainServerInformationOutput output = (MisaRiaMainServerInformationOutput) MisaRiaTransmissionClient.send(peer.getIp(),
                        peer.getInformationPort(), input, new MisaRiaJavaSerializerImpl(), TIMEOUT_IN_MILLIS, MAX_RESPONSE_SIZE_IN_BYTES);
                boolean answered = !output.isGlobalError() && output.getOutput() != null;
                details.setAvailable(answered);
                if (answered) {
                    details.setConfigurationMap(((MisaRiaMainServerInformationGetMainServerConfigurationAsMapOut) output.getOutput()).getConfigurationMap());
                }
            } catch (Exception e) {
                details.setAvailable(Boolean.FALSE);
            }
            peers.put(peer, details);
        }
        return peers;
    }
}
