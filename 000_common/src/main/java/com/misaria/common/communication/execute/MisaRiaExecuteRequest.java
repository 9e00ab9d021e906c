/*
 * Serializable holder of three call parts. It is built either empty and filled through setters, or
 * in one step by the varargs constructor.
 */
package com.misaria.common.communication.execute;

import java.io.Serializable;

/**
 * A call of a remote bean of a NATIVE microservice: the bean's name, the method's name and the arguments.
 */
public class MisaRiaExecuteRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String beanName;
    private String methodName;
    /**
     * The varargs constructor keeps the array it receives. A call with no extra arguments stores a
     * zero-length array, while passing (Object[]) null stores null. Each argument must be
     * serializable for the request to be written.
     */
    private Object[] arguments;

    public MisaRiaExecuteRequest() {
    }

    /**
     * Arguments become a single Object[]. Passing one Object[] as the only trailing argument
     * spreads its elements instead of wrapping the array.
     */
    public MisaRiaExecuteRequest(String beanName, String methodName, Object... arguments) {
        this.beanName = beanName;
        this.methodName = methodName;
        this.arguments = arguments;
    }

    public String getBeanName() {
        return beanName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }
}
