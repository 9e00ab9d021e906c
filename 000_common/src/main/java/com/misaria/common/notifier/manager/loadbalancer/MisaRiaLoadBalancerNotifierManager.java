/*
 * Keeps a lock-guarded list of load balancer notifiers and fans one command out to every
 * registered notifier. doOperation works on a copy taken under the lock, so notifiers run without
 * the lock held. A registration made in the middle of an operation only takes effect on the next
 * command.
 */
package com.misaria.common.notifier.manager.loadbalancer;

import com.misaria.common.container.system.MisaRiaSystemContainer;
import com.misaria.common.notifier.interfaces.loadbalancer.MisaRiaLoadBalancerNotifier;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;

import java.util.LinkedList;

/**
 * Holds the load balancer notifiers that the application's code registers and hands each command on to all of them.
 */
@MisaRiaSingleton
public class MisaRiaLoadBalancerNotifierManager {

    public enum LOAD_BALANCER_COMMAND {
        START,
        STOP,
        UPDATE_MAIN_SERVERS_SETTINGS,
        UPDATE_MAIN_SERVERS_SETTINGS_BASED_ON_SYSTEM_CONTAINER
    }

    private final LinkedList<MisaRiaLoadBalancerNotifier> misaRiaLoadBalancerNotifiers = new LinkedList<>();

    public synchronized void registerMisaRiaLoadBalancerNotifier(MisaRiaLoadBalancerNotifier misaRiaLoadBalancerNotifier) {
        misaRiaLoadBalancerNotifiers.add(misaRiaLoadBalancerNotifier);
    }

    /**
     * Returns a fresh copy so callers can iterate while other threads register notifiers.
     */
    public synchronized LinkedList<MisaRiaLoadBalancerNotifier> getMisaRiaLoadBalancerNotifiers() {
        return new LinkedList<>(misaRiaLoadBalancerNotifiers);
    }

    /**
     * args is read only for UPDATE_MAIN_SERVERS_SETTINGS. There args[0] must be a String and
     * args[1] a MisaRiaMainServerInZoneConfiguration array, or a ClassCastException or an index
     * error follows. With no notifiers registered, args is never touched.
     */
    public void doOperation(LOAD_BALANCER_COMMAND command, Object[] args) {
        for (MisaRiaLoadBalancerNotifier misaRiaLoadBalancerNotifier : getMisaRiaLoadBalancerNotifiers()) {
            switch (command) {
                case START:
                    misaRiaLoadBalancerNotifier.start();
                    break;
                case STOP:
                    misaRiaLoadBalancerNotifier.stop();
                    break;
                case UPDATE_MAIN_SERVERS_SETTINGS:
                    misaRiaLoadBalancerNotifier.updateMainServersSettings((String) args[0], (MisaRiaMainServerInZoneConfiguration[]) args[1]);
                    break;
                case UPDATE_MAIN_SERVERS_SETTINGS_BASED_ON_SYSTEM_CONTAINER:
                    // Fetched inside the loop, so each notifier gets the values the system
                    // container holds at its turn.
                    MisaRiaSystemContainer misaRiaSystemContainer = MisaRiaSystemContainer.getInstance();
                    misaRiaLoadBalancerNotifier.updateMainServersSettings(misaRiaSystemContainer.getMainServerName(),
                            misaRiaSystemContainer.getMisaRiaMainServerInZoneConfigurations());
                    break;
            }
        }
    }
}
