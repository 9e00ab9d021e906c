/*
 * Holds one microservice print-stream strategy, created together with the instance, and flushes
 * the standard streams on close. It shares its singleton name with the main server starter logger,
 * and the server type decides which of the two loads.
 */
package com.misaria.starter.logger.manager.ext.microservice;

import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.printstream.strategy.manager.microservice.MisaRiaMicroservicePrintStreamManageStrategy;

/**
 * Starter logger of a microservice process.
 */
@MisaRiaSingleton(name = "serverStarterLoggerContainer", misaRiaServerType = MisaRiaServerType.MICROSERVICE)
public class MisaRiaMicroserviceServerStarterLoggerManager {

    /**
     * Built with the singleton, so the strategy records System.out and System.err as they are when
     * the singleton manager creates it.
     */
    private final MisaRiaMicroservicePrintStreamManageStrategy misaRiaMicroservicePrintStreamManageStrategy =
            new MisaRiaMicroservicePrintStreamManageStrategy();

    public MisaRiaMicroservicePrintStreamManageStrategy getMisaRiaMicroservicePrintStreamManageStrategy() {
        return misaRiaMicroservicePrintStreamManageStrategy;
    }

    public void close() {
        System.out.flush();
        System.err.flush();
    }
}
