/*
 * A synchronized registry of notifiers that have start and stop hooks. Registration appends to a
 * list, and the two bulk methods call each notifier in registration order.
 */
package com.misaria.common.notifier.manager.generic;

import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;

import java.util.LinkedList;

/**
 * Holds the generic notifiers that the application's code registers; they start and stop with the microservice's registered resources.
 */
@MisaRiaSingleton
public class MisaRiaGenericNotifierManager {

    public interface MisaRiaGenericNotifier {

        void start();

        void stop();
    }

    /**
     * Duplicates are kept, so a notifier registered twice is started and stopped twice.
     */
    private final LinkedList<MisaRiaGenericNotifier> misaRiaGenericNotifiers = new LinkedList<>();

    public synchronized void registerMisaRiaGenericNotifier(MisaRiaGenericNotifier misaRiaGenericNotifier) {
        misaRiaGenericNotifiers.add(misaRiaGenericNotifier);
    }

    /**
     * If one notifier throws, the loop ends and later notifiers are not started; the lock is held
     * during every call.
     */
    public synchronized void startAllRegisteredGenericNotifier() {
        for (MisaRiaGenericNotifier misaRiaGenericNotifier : misaRiaGenericNotifiers) {
            misaRiaGenericNotifier.start();
        }
    }

    public synchronized void stopAllRegisteredGenericNotifier() {
        for (MisaRiaGenericNotifier misaRiaGenericNotifier : misaRiaGenericNotifiers) {
            misaRiaGenericNotifier.stop();
        }
    }
}
