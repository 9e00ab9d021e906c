/*
 * Serializable bean carrying one optional delay in milliseconds, read and written only through its
 * getter and setter.
 */
package com.misaria.common.configuration.main.microservicesloadbalancersettings;

import java.io.Serializable;

/**
 * Settings the main server passes on to the load balancers of its microservices.
 */
public class MisaRiaMainServerMicroservicesLoadBalancerSettingsConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Long rather than long: it stays null until set, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long externalNodePeersStartCheckDelayInMillis;

    public Long getExternalNodePeersStartCheckDelayInMillis() {
        return externalNodePeersStartCheckDelayInMillis;
    }

    public void setExternalNodePeersStartCheckDelayInMillis(Long externalNodePeersStartCheckDelayInMillis) {
        this.externalNodePeersStartCheckDelayInMillis = externalNodePeersStartCheckDelayInMillis;
    }
}
