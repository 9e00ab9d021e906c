/*
 * JVM launch settings for a microservice: two ports and an options string.
 */
package com.misaria.interfaces.manager.microserviceprocess.microservice.jvm;

public interface MisaRiaJVMProcessConfiguration {

    int getPrimaryPort();

    int getSecondaryPort();

    String getJvmOptions();
}
