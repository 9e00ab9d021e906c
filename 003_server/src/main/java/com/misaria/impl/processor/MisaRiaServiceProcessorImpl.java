/*
 * Turns a serialized request into a reflective call on a bean of the application container and
 * returns the serialized response. process deserializes the bytes and hands them to execute, which
 * looks up the bean, selects a public method with findMethod and accepts, then invokes it. Every
 * failure becomes an error response built by error instead of an exception thrown to the caller.
 * The container is set separately through setMisaRiaApplicationContainer and must be in place
 * before requests arrive.
 */
package com.misaria.impl.processor;

import com.misaria.common.communication.execute.MisaRiaExecuteRequest;
import com.misaria.common.communication.execute.MisaRiaExecuteResponse;
import com.misaria.impl.container.application.MisaRiaApplicationContainerImpl;
import com.misaria.interfaces.container.application.MisaRiaApplicationContainer;
import com.misaria.interfaces.processor.MisaRiaServiceProcessor;
import com.misaria.interfaces.serialize.MisaRiaSerializer;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds the application container whose remote beans the microservice's entry points serve, and runs their requests:
 * the request bytes hold a serialized MisaRiaExecuteRequest, the reply bytes a serialized MisaRiaExecuteResponse.
 */
public class MisaRiaServiceProcessorImpl implements MisaRiaServiceProcessor {

    private final MisaRiaSerializer misaRiaSerializer;

    /**
     * Volatile because the setter and the request handling threads can differ; before it is set,
     * execute fails and process answers with an error response.
     */
    private volatile MisaRiaApplicationContainer misaRiaApplicationContainer;

    public MisaRiaServiceProcessorImpl(MisaRiaSerializer misaRiaSerializer) {
        this.misaRiaSerializer = misaRiaSerializer;
    }

    @Override
    public void setMisaRiaApplicationContainer(MisaRiaApplicationContainer misaRiaApplicationContainer) {
        this.misaRiaApplicationContainer = misaRiaApplicationContainer;
    }

    public MisaRiaApplicationContainer getMisaRiaApplicationContainer() {
        return misaRiaApplicationContainer;
    }

    /**
     * before and after are deliberately empty; this processor needs no per-request setup or
     * cleanup.
     */
    @Override
    public void before() {
    }

    @Override
    public void after() {
    }

    /**
     * A missing bean or method, an exception of the method, a request that can not be read and a result that can not
     * be serialized are all answered with an error response.
     */
    public byte[] process(byte[] requestBytes) throws Exception {
        try {
            // Any Exception is caught, including a ClassCastException when the bytes hold some
            // other type, and answered as an error. Only a failure while serializing that error
            // response escapes the method.
            return misaRiaSerializer.serialize(execute((MisaRiaExecuteRequest) misaRiaSerializer.deserialize(requestBytes)));
        } catch (Exception e) {
            return misaRiaSerializer.serialize(error("can not execute the request caused by:" + e));
        }
    }

    private MisaRiaExecuteResponse execute(MisaRiaExecuteRequest request) {
        // The container is cast to its implementation to reach getBean, so it must be a
        // MisaRiaApplicationContainerImpl or the cast fails and process reports an error.
        Object bean = ((MisaRiaApplicationContainerImpl) misaRiaApplicationContainer).getBean(request.getBeanName());
        if (bean == null) {
            return error("bean:" + request.getBeanName() + " not found");
        }
        // Null arguments are treated as a call with no arguments.
        Object[] arguments = request.getArguments() == null ? new Object[0] : request.getArguments();
        Method method = findMethod(bean.getClass(), request.getMethodName(), arguments);
        if (method == null) {
            return error("method:" + request.getMethodName() + " with " + arguments.length + " matching argument(s) not found on bean:"
                    + request.getBeanName());
        }
        try {
            // The reply carries the method's return value with the error flag false; a void method
            // gives a null result.
            return new MisaRiaExecuteResponse(method.invoke(bean, arguments), false, null);
        } catch (InvocationTargetException e) {
            // The cause is reported rather than the reflection wrapper, so the message shows the
            // exception the bean method itself threw.
            return error("method:" + request.getMethodName() + " of bean:" + request.getBeanName() + " threw:" + e.getCause());
        } catch (IllegalAccessException e) {
            return error("method:" + request.getMethodName() + " of bean:" + request.getBeanName() + " can not be called caused by:" + e);
        }
    }

    private static Method findMethod(Class<?> beanClass, String methodName, Object[] arguments) {
        // getMethods lists the public methods, including inherited ones, in no defined order. When
        // several overloads accept the same arguments, which one is called is not fixed.
        for (Method method : beanClass.getMethods()) {
            if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), arguments)) {
                return method;
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] parameterTypes, Object[] arguments) {
        if (parameterTypes.length != arguments.length) {
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++) {
            // A null argument fits any non-primitive parameter but no primitive one. Otherwise the
            // argument must be an instance of the parameter type after primitives are boxed.
            if (arguments[i] == null ? parameterTypes[i].isPrimitive() : !wrap(parameterTypes[i]).isInstance(arguments[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        // Boxes primitive types and leaves all others unchanged: int becomes Integer, so an
        // Integer 5 matches an int parameter, while a Long does not match an int parameter and
        // that method is skipped.
        return MethodType.methodType(type).wrap().returnType();
    }

    /**
     * Error responses always carry a null result and the error flag true.
     */
    private static MisaRiaExecuteResponse error(String errorMessage) {
        return new MisaRiaExecuteResponse(null, true, errorMessage);
    }
}
