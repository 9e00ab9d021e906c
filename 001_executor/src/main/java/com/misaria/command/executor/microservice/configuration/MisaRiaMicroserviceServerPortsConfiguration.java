package com.misaria.command.executor.microservice.configuration;

/**
 * The Class MisaRiaMicroserviceServerPortsConfiguration.
 */
public class MisaRiaMicroserviceServerPortsConfiguration {
    
    /** The jlrmc port. */
    private int jlrmcPort;
    
    /** The servlet port. */
    private int servletPort;
    
    /** The queue port. */
    private int queuePort;
    
    /** The transmission port. */
    private int transmissionPort;

    /**
     * Instantiates a new MisaRia microservice server ports configuration.
     *
     * @param jlrmcPort the jlrmc port
     * @param queuePort the queue port
     * @param transmissionPort the transmission port
     * @param servletPort the servlet port
     */
    public MisaRiaMicroserviceServerPortsConfiguration(int jlrmcPort,int queuePort,int transmissionPort,int servletPort){
        // Argument order is jlrmc, queue, transmission, servlet, which differs from the field
        // order, so positional callers must follow it. Ports are stored as given, with no range
        // check.
        this.jlrmcPort = jlrmcPort;
        this.queuePort = queuePort;
        this.transmissionPort = transmissionPort;
        this.servletPort = servletPort;
    }

    /**
     * Gets the jlrmc port.
     *
     * @return the jlrmc port
     */
    public int getJlrmcPort() {
        return jlrmcPort;
    }

    /**
     * Gets the queue port.
     *
     * @return the queue port
     */
    public int getQueuePort() {
        return queuePort;
    }

    /**
     * Gets the transmission port.
     *
     * @return the transmission port
     */
    public int getTransmissionPort() {
        return transmissionPort;
    }

    /**
     * Gets the servlet port.
     *
     * @return the servlet port
     */
    public int getServletPort() {
        // The native load strategy never reads this port; it passes only the other three.
        return servletPort;
    }
}
