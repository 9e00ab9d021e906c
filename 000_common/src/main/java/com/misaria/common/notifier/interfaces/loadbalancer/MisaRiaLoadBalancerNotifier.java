/*
 * Contract for a load balancer notifier. It has a name, exposes a map from string keys to ordered
 * lists of balancer-to-server connection settings, can be started and stopped, and accepts a main
 * server name together with its zone peers.
 */
package com.misaria.common.notifier.interfaces.loadbalancer;

import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;
import com.misaria.interfaces.balancer.configuration.MisaRiaBalancerConnectionToServerConfiguration;
import java.util.LinkedList;
import java.util.Map;

public interface MisaRiaLoadBalancerNotifier {

    String getLoadBalancerName();

    Map<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> getLoadBalancerMicroservicesRepositoryMap();

    void start();

    void stop();

    void updateMainServersSettings(String mainServerName, MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations);
}
