/*
 * Contract for a notifier that reports a set of URL strings.
 */
package com.misaria.common.notifier.interfaces.springboot;

import java.util.Set;

public interface MisaRiaSpringBootNotifier {

    Set<String> getRemotelyURLSet();
}
