/*
 * Opens a transfer by carrying a session id, the total file size and the target microservice name,
 * plus the inherited doOperation flag; each field starts null and is set separately.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionStartMicroserviceDistributionIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Same field name and type as in
     * MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn, so parts sent
     * later can carry this value.
     */
    private String sessionId;
    /**
     * Boxed Long, so it can be null; no check for zero or negative sizes is made here.
     */
    private Long fileSize;
    private String microserviceName;

    public MisaRiaMainServerTransmissionStartMicroserviceDistributionIn() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

}
