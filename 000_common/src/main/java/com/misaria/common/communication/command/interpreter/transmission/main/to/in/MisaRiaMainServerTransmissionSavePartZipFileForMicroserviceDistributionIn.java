/*
 * Carries one numbered chunk of bytes tagged with a session id and a microservice name, plus the
 * inherited doOperation flag, so a receiver can group parts by session.
 */
package com.misaria.common.communication.command.interpreter.transmission.main.to.in;

import com.misaria.common.communication.command.interpreter.transmission.main.to.in.base.MisaRiaMainServerTransmissionBaseInTO;

public class MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn extends MisaRiaMainServerTransmissionBaseInTO {

    private static final long serialVersionUID = 1L;

    /**
     * Matches this part to the value sent in
     * MisaRiaMainServerTransmissionStartMicroserviceDistributionIn, which has a field of the same
     * name and type.
     */
    private String sessionId;
    private String microserviceName;
    /**
     * Boxed Integer, so it may be null; no range or ordering check is made here, so gaps and
     * repeats pass through.
     */
    private Integer partNumber;
    /**
     * The setter keeps the caller's array itself; an empty or null array is stored as is.
     */
    private byte[] partBytes;

    public MisaRiaMainServerTransmissionSavePartZipFileForMicroserviceDistributionIn() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMicroserviceName() {
        return microserviceName;
    }

    public void setMicroserviceName(String microserviceName) {
        this.microserviceName = microserviceName;
    }

    public Integer getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(Integer partNumber) {
        this.partNumber = partNumber;
    }

    public byte[] getPartBytes() {
        return partBytes;
    }

    public void setPartBytes(byte[] partBytes) {
        this.partBytes = partBytes;
    }

}
