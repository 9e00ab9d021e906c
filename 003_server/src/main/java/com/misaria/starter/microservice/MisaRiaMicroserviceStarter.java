/*
 * Starts a microservice JVM from six arguments. It first ties its own life to the parent process,
 * then resolves the microservice type from the configuration file name and loads that YAML file
 * from the microservice's directory. The built configuration is stored in the microservice
 * container before the MICROSERVICE singletons are initialized, and their byte interpreter then
 * runs command 65 with all arguments. Any failure along this chain prints a stack trace and exits
 * with status 1.
 */
package com.misaria.starter.microservice;

import com.misaria.command.interpreter.bytes.microservice.MisaRiaMicroserviceByteCommandInterpreter;
import com.misaria.common.configuration.microservice.MisaRiaMicroserviceConfiguration;
import com.misaria.common.container.microservice.MisaRiaMicroserviceContainer;
import com.misaria.common.microservice.information.type.MisaRiaCommonMicroserviceType;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.impl.util.configuration.microservice.MisaRiaMicroserviceConfigurationUtil;
import com.misaria.impl.util.file.MisaRiaFileUtil;
import com.misaria.singleton.manager.MisaRiaSingletonManager;

import java.io.File;
import java.util.Map;

/**
 * Start class of a microservice process, started by its main server with the arguments that byte command 65 reads:
 * [0] home folder, [1] microservice name, [2] configuration file name, [3] service port, [4] queue port,
 * [5] transmission port. It loads the configuration, creates the MICROSERVICE singletons, runs 65 (which starts the
 * transmission server only) and then waits: the main server drives the rest over the transmission port, and 67 ends
 * the process. The process also ends when its parent process (the main server) ends.
 */
public final class MisaRiaMicroserviceStarter {

    private static final String HOME_PROPERTY = "misaria.home";

    private MisaRiaMicroserviceStarter() {
    }

    public static void main(String[] args) throws InterruptedException {
        // Any other count prints the usage and exits with status 2, so the later index reads never
        // run past the array.
        if (args.length != 6) {
            System.err.println("usage: MisaRiaMicroserviceStarter <home folder> <microservice name> <configuration file name>"
                    + " <service port> <queue port> <transmission port>");
            System.exit(2);
        }
        // A home already given as a system property wins over the first argument.
        if (System.getProperty(HOME_PROPERTY) == null) {
            System.setProperty(HOME_PROPERTY, args[0]);
        }
        // Registered before the setup, so even a process that hangs during startup ends with its
        // parent.
        endWithParentProcess();
        try {
            String microserviceName = args[1];
            // Resolved before the file is read, so an unknown name fails with
            // IllegalArgumentException without touching the disk.
            MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType = getMicroserviceType(args[2]);
            File configurationFile = new File(MisaRiaFileUtil.getMicroserviceDirectoryBeforeStartApplicationContainer(microserviceName), args[2]);
            Map<String, Object> configurationMap = MisaRiaFileUtil.loadYamlFileAsMap(configurationFile);
            MisaRiaMicroserviceConfiguration misaRiaMicroserviceConfiguration = MisaRiaMicroserviceConfigurationUtil
                    .generateMicroserviceConfigurationBasedOnConfigurationMap(microserviceName, misaRiaCommonMicroserviceType, configurationMap);
            MisaRiaMicroserviceContainer.getInstance().setMisaRiaMicroserviceConfiguration(misaRiaMicroserviceConfiguration);
            MisaRiaSingletonManager.initialize(MisaRiaServerType.MICROSERVICE);
            MisaRiaMicroserviceByteCommandInterpreter misaRiaMicroserviceByteCommandInterpreter = (MisaRiaMicroserviceByteCommandInterpreter)
                    MisaRiaSingletonManager.getInstanceObjectByClass(MisaRiaMicroserviceByteCommandInterpreter.class);
            // The cast passes the String array as the varargs array itself, so the command
            // receives six separate arguments rather than one nested array.
            misaRiaMicroserviceByteCommandInterpreter.doCommand((byte) 65, System.out, (Object[]) args);
        } catch (Throwable th) {
            System.err.println("microservice:" + args[1] + " can not be started caused by:");
            th.printStackTrace(System.err);
            System.exit(1);
        }
        // Joining the current thread blocks forever and keeps main alive while the servers'
        // threads do the work.
        Thread.currentThread().join();
    }

    private static MisaRiaCommonMicroserviceType getMicroserviceType(String configurationFileName) {
        // Compares each constant's configuration file name exactly and case-sensitively, and the
        // first match wins.
        for (MisaRiaCommonMicroserviceType misaRiaCommonMicroserviceType : MisaRiaCommonMicroserviceType.values()) {
            if (misaRiaCommonMicroserviceType.getConfigurationFileName().equals(configurationFileName)) {
                return misaRiaCommonMicroserviceType;
            }
        }
        throw new IllegalArgumentException("unknown microservice configuration file name:" + configurationFileName);
    }

    private static void endWithParentProcess() {
        // When there is no known parent, nothing is registered. onExit completes when the parent
        // ends, and halt stops the JVM at once without running shutdown hooks.
        ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> {
            System.err.println("parent process:" + parent.pid() + " ended, microservice process ends");
            Runtime.getRuntime().halt(1);
        }));
    }
}
