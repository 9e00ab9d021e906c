/*
 * Builds a status report for this main server node and returns it with 200 OK. The node's name,
 * location and zone come from the shared system container. Three flags and the peer-state map come
 * from four no-argument calls to the main server byte command interpreter, made one after another.
 * Peers are flattened into string maps, and each server whose entry point type is ELASTIC_HTTP
 * adds its name and port. Every value goes into one HashMap, which the returned result exposes as
 * its result object.
 */
package com.misaria.command.interpreter.information.main.http.function.impl;

import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.information.function.http.result.MisaRiaInformationHttpCommandInterpreterFunctionResult;
import com.misaria.command.interpreter.information.main.http.function.impl.base.MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl;
import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.MisaRiaUtil;
import com.misaria.impl.util.exception.MisaRiaUtilException;
import com.misaria.impl.util.http.MisaRiaHttpResponseStatus;
import com.misaria.impl.util.io.MisaRiaNullPrintStream;
import com.misaria.interfaces.entrypoint.type.MisaRiaEntryPointType;
import com.misaria.interfaces.logger.MisaRiaLogger;
import com.misaria.interfaces.logger.enums.LogMode;
import com.misaria.interfaces.server.MisaRiaServer;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Ignores its URI arguments, headers and body; any exception thrown by an interpreter call
 * propagates out of doCommand instead of producing a status.
 */
public class MisaRiaNodeInfoHttpFunctionImpl extends MisaRiaMainServerInformationHttpCommandInterpreterBaseFunctionImpl {

	@Override
	public MisaRiaInformationHttpCommandInterpreterFunctionResult doCommand(final String[] uriArguments,
			final Properties headers, final String body) throws Throwable {

		// Shared stream handed to each interpreter call below; the response content comes only
		// from resultMap, never from anything the commands print.
		final PrintStream printStream = MisaRiaNullPrintStream.getInstance();

		// Keys filled: name, location, zone, isActivated, isLocalMicroservicesAvailable,
		// isMainServerDeactivatedForce, peers and elastic_api; the map itself, not a copy, is what
		// the result object returns.
		final Map<String, Object> resultMap = new HashMap<>();

		final MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();

		// Copied as they are, so a null from the container becomes a null entry, which HashMap
		// accepts.
		final String mainServerName = misaRiaSystemContainer.getMainServerName();
		final String location = misaRiaSystemContainer.getLocation();
		final String zoneName = misaRiaSystemContainer.getZoneName();

		resultMap.put("name", mainServerName);
		resultMap.put("location", location);
		resultMap.put("zone", zoneName);

		// Each flag query passes an empty argument array, and its result is stored under its key
		// as a Boolean, null included.
		final MisaRiaByteCommandInterpreterResult isMainServerActivatedResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
				MisaRiaMainServerByteCommandInterpreterOperationType.IS_MAIN_SERVER_ACTIVATED.getCommand(), printStream, new Object[0]);

		Boolean isMainServerActivated = isMainServerActivatedResult.getResult();

		resultMap.put("isActivated", isMainServerActivated);

		final MisaRiaByteCommandInterpreterResult isLocalMicroservicesAvailableResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
				MisaRiaMainServerByteCommandInterpreterOperationType.IS_ALL_LOCAL_MICROSERVICES_AVAILABLE.getCommand(), printStream, new Object[0]);

		Boolean isLocalMicroservicesAvailable = isLocalMicroservicesAvailableResult.getResult();

		resultMap.put("isLocalMicroservicesAvailable", isLocalMicroservicesAvailable);

		final MisaRiaByteCommandInterpreterResult isMainServerDeactivatedForceResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
				MisaRiaMainServerByteCommandInterpreterOperationType.IS_MAIN_SERVER_DEACTIVATED_FORCE.getCommand(), printStream, new Object[0]);

		Boolean isMainServerDeactivatedForce = isMainServerDeactivatedForceResult.getResult();

		resultMap.put("isMainServerDeactivatedForce", isMainServerDeactivatedForce);


		// The result maps each other main server's zone configuration to its peer state; a null
		// map leaves "peers" as an empty list.
		final MisaRiaByteCommandInterpreterResult mainServersAsPeersStateDetailsResult = getMisaRiaMainServerByteCommandInterpreter().doCommand(
				MisaRiaMainServerByteCommandInterpreterOperationType.GET_OTHER_MAIN_SERVERS_AS_PEERS_STATE_DETAILS.getCommand(), printStream, new Object[0]);

		Map<com.misaria.common.various.MisaRiaMainServerInZoneConfiguration, com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails> stateAndConfigurationMap =
				mainServersAsPeersStateDetailsResult.getResult();

		// Placed in resultMap before it is filled, so every entry added in the loop appears in the
		// response.
		List peersList = new ArrayList();

		resultMap.put("peers", peersList);

		if (stateAndConfigurationMap != null) {
			for (Map.Entry<com.misaria.common.various.MisaRiaMainServerInZoneConfiguration, com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails> entry : stateAndConfigurationMap.entrySet()) {
				final com.misaria.common.various.MisaRiaMainServerInZoneConfiguration misaRiaMainServerInZoneConfiguration = entry.getKey();
				final com.misaria.common.various.MisaRiaMainServerAsPeerStateDetails misaRiaMainServerAsPeerStateDetails = entry.getValue();

				// Added to the list first and filled afterwards; every branch below sets zone and
				// isAvailable before the six address fields are added.
				final Map<String, String> entryPeer = new HashMap<>();
				peersList.add(entryPeer);

				// An unavailable peer is reported without its configuration map being read.
				if (!misaRiaMainServerAsPeerStateDetails.getAvailable()) {
					entryPeer.put("zone", "unknown");
					entryPeer.put("isAvailable", String.valueOf(false));
				} else {
					Map peerConfigurationMap = misaRiaMainServerAsPeerStateDetails.getConfigurationMap();

					if (peerConfigurationMap == null) {
						entryPeer.put("zone", "unknown");
						entryPeer.put("isAvailable", String.valueOf(false));
					} else {
						try {
							// Reads configurationMap["ZONE"]["name"]; for example {"ZONE":
							// {"name": "z1"}} gives zone "z1" and isAvailable "true". A
							// MisaRiaUtilException from either lookup is caught below.
							Map<String, String> zoneMap = (Map<String, String>) MisaRiaUtil.getValueWithValidateFromMap("ZONE", peerConfigurationMap);
							String peerZoneName = (String) MisaRiaUtil.getValueWithValidateFromMap("name", zoneMap);

							// Stored as the strings "true" or "false", so every value in a peer
							// entry is a String.
							entryPeer.put("isAvailable", String.valueOf(true));
							entryPeer.put("zone", peerZoneName);

						} catch (final MisaRiaUtilException e) {
							entryPeer.put("zone", "unknown");
							entryPeer.put("isAvailable", String.valueOf(false));

							// Logs at level 1 with the peer's configuration and the exception,
							// then continues with the next peer instead of failing the request.
							final MisaRiaLogger misaRiaLogger = MisaRiaSystemContainer.getInstance().getMisaRiaLogger();

							misaRiaLogger.log(1, LogMode.ERROR, "an error occurred during reading configuration map from peer:" + misaRiaMainServerInZoneConfiguration + " caused by:", e);
						}
					}

				}

				// Ports are turned into strings so that they fit the Map<String, String> peer
				// entry.
				entryPeer.put("name", misaRiaMainServerInZoneConfiguration.getName());
				entryPeer.put("ip", misaRiaMainServerInZoneConfiguration.getIp());
				entryPeer.put("jlrmcPort", String.valueOf(misaRiaMainServerInZoneConfiguration.getJlrmcPort()));
				entryPeer.put("queuePort", String.valueOf(misaRiaMainServerInZoneConfiguration.getQueuePort()));
				entryPeer.put("transmissionPort", String.valueOf(misaRiaMainServerInZoneConfiguration.getTransmissionPort()));
				entryPeer.put("informationPort", String.valueOf(misaRiaMainServerInZoneConfiguration.getInformationPort()));

			}
		}

		// Holds only servers whose entry point type is ELASTIC_HTTP, and stays empty when the
		// container has no servers.
		final List<Map> elasticApiList = new ArrayList<>();

		resultMap.put("elastic_api", elasticApiList);

		if (misaRiaSystemContainer.getMisaRiaServers() != null) {
			final MisaRiaServer[] misaRiaServers = misaRiaSystemContainer.getMisaRiaServers();
			if (misaRiaServers != null) {
				for (MisaRiaServer misaRiaServer : misaRiaServers) {

					// The cast expects every registered server to be a MisaRiaNativeServer; any
					// other type throws ClassCastException and fails the whole request.
					final MisaRiaNativeServer misaRiaNativeServer = (MisaRiaNativeServer) misaRiaServer;
					// equals is called on the server's entry point type, so that getter must not
					// return null here.
					if (misaRiaNativeServer.getMisaRiaEntryPointType().equals(MisaRiaEntryPointType.ELASTIC_HTTP)) {

						final Map<String, String> elasticApiServerDetail = new HashMap<>();
						elasticApiServerDetail.put("name", misaRiaNativeServer.getName());
						elasticApiServerDetail.put("port", String.valueOf(misaRiaNativeServer.getPort()));

						elasticApiList.add(elasticApiServerDetail);

					}

				}
			}
		}


		// The anonymous result captures resultMap; each getResponseHeaders call returns a new
		// empty Properties.
		return new MisaRiaInformationHttpCommandInterpreterFunctionResult() {
			@Override
			public MisaRiaHttpResponseStatus getResponseStatus() {
				return MisaRiaHttpResponseStatus.HTTP_200_OK;
			}

			@Override
			public Properties getResponseHeaders() {
				return new Properties();
			}

			@Override
			public Object getResultObject() {
				return resultMap;
			}
		};

	}

}
