/*
 * Eagerly created singleton that holds at most one Spring Boot notifier. The field is volatile, so
 * a notifier set by one thread is seen by readers on other threads.
 */
package com.misaria.common.notifier.manager.springboot;

import com.misaria.common.notifier.interfaces.springboot.MisaRiaSpringBootNotifier;

/**
 * Holds the notifier that a servlet application registers to report the urls it serves remotely.
 */
public class MisaRiaSpringBootNotifierManager {

    private static final MisaRiaSpringBootNotifierManager INSTANCE = new MisaRiaSpringBootNotifierManager();

    /**
     * Null until setMisaRiaSpringBootNotifier is called; a later call replaces the earlier
     * notifier.
     */
    private volatile MisaRiaSpringBootNotifier misaRiaSpringBootNotifier;

    public static MisaRiaSpringBootNotifierManager getInstance() {
        return INSTANCE;
    }

    public MisaRiaSpringBootNotifier getMisaRiaSpringBootNotifier() {
        return misaRiaSpringBootNotifier;
    }

    public void setMisaRiaSpringBootNotifier(MisaRiaSpringBootNotifier misaRiaSpringBootNotifier) {
        this.misaRiaSpringBootNotifier = misaRiaSpringBootNotifier;
    }
}
