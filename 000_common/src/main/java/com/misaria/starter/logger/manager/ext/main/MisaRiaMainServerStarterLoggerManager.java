/*
 * Builds one print-stream strategy for the main server log file on first request and closes it on
 * demand. Both methods lock the instance, so concurrent first calls share one strategy. The
 * singleton manager loads this class only when it initializes for MAIN.
 */
package com.misaria.starter.logger.manager.ext.main;

import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.printstream.strategy.manager.main.MisaRiaMainServerPrintStreamManageStrategy;

import java.io.File;
import java.io.IOException;

/**
 * Starter logger of the main server: after the start its console output is also written to
 * &lt;home&gt;/logs/main_server.log.
 */
@MisaRiaSingleton(name = "serverStarterLoggerContainer", misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerStarterLoggerManager {

    private MisaRiaMainServerPrintStreamManageStrategy misaRiaMainServerPrintStreamManageStrategy;

    public synchronized MisaRiaMainServerPrintStreamManageStrategy getMisaRiaMainServerPrintStreamManageStrategy() {
        // Created on first use, so close before any get does nothing, and the home directory is
        // resolved only when needed; the strategy records System.out at this moment, so the first
        // get must come before any other redirection.
        if (misaRiaMainServerPrintStreamManageStrategy == null) {
            File homeDirectory = MisaRiaFileUtil.getMainServerHomeDirectory();
            misaRiaMainServerPrintStreamManageStrategy = new MisaRiaMainServerPrintStreamManageStrategy(
                    new File(homeDirectory, "logs" + File.separator + "main_server.log"));
        }
        return misaRiaMainServerPrintStreamManageStrategy;
    }

    public synchronized void close() throws IOException {
        if (misaRiaMainServerPrintStreamManageStrategy != null) {
            misaRiaMainServerPrintStreamManageStrategy.close();
        }
    }
}
