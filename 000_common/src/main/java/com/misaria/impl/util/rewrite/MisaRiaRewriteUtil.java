/*
 * Copies values from the interface objects into the common transfer objects, either into a given
 * destination or into new instances created for each map value or list element. Every path ends in
 * copyProperties, which pairs getters with setters through getPropertyName and lets convert decide
 * whether each value can be passed. The two summary methods and copyEventLogMap turn any
 * reflective or runtime failure into the checked MisaRiaUtilException. The other public methods
 * turn only reflective failures into IllegalStateException, so they declare no checked exceptions.
 * No state is shared apart from a constant sentinel.
 */
package com.misaria.impl.util.rewrite;

import com.misaria.common.balancer.configuration.MisaRiaCommonBalancerConnectionToServerConfiguration;
import com.misaria.common.eventlog.entry.MisaRiaCommonEventLogEntry;
import com.misaria.common.microservice.information.MisaRiaCommonMicroserviceStateDetail;
import com.misaria.common.microservice.jvm.MisaRiaCommonJVMProcessConfiguration;
import com.misaria.common.microservice.operation.MisaRiaCommonOperationOnMicroserviceSummary;
import com.misaria.common.microservice.runtime.MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.common.technical.operation.MisaRiaCommonOperationOnTechnicalSummary;
import com.misaria.common.technical.runtime.MisaRiaCommonOSProcessAsTechnicalRuntimeDetail;
import com.misaria.impl.util.exception.MisaRiaUtilException;
import com.misaria.interfaces.balancer.configuration.MisaRiaBalancerConnectionToServerConfiguration;
import com.misaria.interfaces.manager.eventlog.entry.MisaRiaEventLogEntry;
import com.misaria.interfaces.manager.microserviceprocess.microservice.information.MisaRiaMicroserviceStateDetail;
import com.misaria.interfaces.manager.microserviceprocess.microservice.jvm.MisaRiaJVMProcessConfiguration;
import com.misaria.interfaces.manager.microserviceprocess.microservice.operation.MisaRiaOperationOnMicroserviceSummary;
import com.misaria.interfaces.manager.microserviceprocess.microservice.runtime.MisaRiaOSProcessAsMicroserviceRuntimeDetail;
import com.misaria.interfaces.manager.technicalprocess.technical.operation.MisaRiaOperationOnTechnicalSummary;
import com.misaria.interfaces.manager.technicalprocess.technical.runtime.MisaRiaOSProcessAsTechnicalRuntimeDetail;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.Map;

/**
 * Copies interface objects into the common transfer objects by reflection: for every public
 * getter getX() or isX() of the source, setX(..) of the destination is called when it exists and
 * accepts the value. Values are passed as they are (boxing included); an enum value is passed as
 * the destination enum's constant of the same name. Properties without a matching setter are
 * skipped. A null source leaves the destination unchanged.
 */
public final class MisaRiaRewriteUtil {

    /**
     * A sentinel distinct from every possible value, null included, and compared by identity, so
     * convert can tell "pass null" apart from "this setter cannot take the value".
     */
    private static final Object NOT_CONVERTIBLE = new Object();

    private MisaRiaRewriteUtil() {
    }

    /**
     * The destination is filled in place; only properties with a usable setter change.
     */
    public static void copyOperationOnMicroserviceSummary(MisaRiaOperationOnMicroserviceSummary source,
            MisaRiaCommonOperationOnMicroserviceSummary destination) throws MisaRiaUtilException {
        try {
            copyProperties(source, destination);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            throw new MisaRiaUtilException("an error occurred during copying operation on microservice summary caused by:", ex);
        }
    }

    public static void copyOperationOnTechnicalSummary(MisaRiaOperationOnTechnicalSummary source,
            MisaRiaCommonOperationOnTechnicalSummary destination) throws MisaRiaUtilException {
        try {
            copyProperties(source, destination);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            throw new MisaRiaUtilException("an error occurred during copying operation on technical summary caused by:", ex);
        }
    }

    /**
     * Each value becomes a new MisaRiaCommonEventLogEntry under the same key. Destination entries
     * with other keys stay, and entries with the same key are replaced.
     */
    public static void copyEventLogMap(Map<String, MisaRiaEventLogEntry> source,
            Map<String, MisaRiaCommonEventLogEntry> destination) throws MisaRiaUtilException {
        try {
            copyMap(source, destination, MisaRiaCommonEventLogEntry.class);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            throw new MisaRiaUtilException("an error occurred during copying event log map caused by:", ex);
        }
    }

    public static void copyProcessInformationDetailMap(Map<String, MisaRiaMicroserviceStateDetail> source,
            Map<String, MisaRiaCommonMicroserviceStateDetail> destination) {
        try {
            copyMap(source, destination, MisaRiaCommonMicroserviceStateDetail.class);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("an error occurred during copying process information detail map", ex);
        }
    }

    /**
     * Handled here rather than through copyMap because each value is a list whose elements must be
     * copied one by one.
     */
    public static void copyLoadBalancerToServerConnectionDetailMap(
            Map<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> source,
            Map<String, LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration>> destination) {
        // A null source map leaves the destination untouched.
        if (source == null) {
            return;
        }
        try {
            for (Map.Entry<String, LinkedList<MisaRiaBalancerConnectionToServerConfiguration>> entry : source.entrySet()) {
                // A null list in the source stays null in the destination instead of becoming an
                // empty list, and a null element becomes a null element through newCopy.
                LinkedList<MisaRiaCommonBalancerConnectionToServerConfiguration> destinationList = null;
                if (entry.getValue() != null) {
                    destinationList = new LinkedList<>();
                    for (MisaRiaBalancerConnectionToServerConfiguration element : entry.getValue()) {
                        // Elements are appended in the source's order, so list positions match.
                        destinationList.add(newCopy(element, MisaRiaCommonBalancerConnectionToServerConfiguration.class));
                    }
                }
                destination.put(entry.getKey(), destinationList);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("an error occurred during copying load balancer to server connection detail map", ex);
        }
    }

    public static void copyOSProcessAsMicroserviceRuntimeDetails(MisaRiaOSProcessAsMicroserviceRuntimeDetail source,
            MisaRiaCommonOSProcessAsMicroserviceRuntimeDetail destination) {
        // copyPropertiesUnchecked is used so that this method declares no checked exception.
        copyPropertiesUnchecked(source, destination);
    }

    public static void copyMisaRiaJVMProcessConfiguration(MisaRiaJVMProcessConfiguration source,
            MisaRiaCommonJVMProcessConfiguration destination) {
        copyPropertiesUnchecked(source, destination);
    }

    public static void copyOSProcessAsTechnicalRuntimeDetailMap(Map<String, MisaRiaOSProcessAsTechnicalRuntimeDetail> source,
            Map<String, MisaRiaCommonOSProcessAsTechnicalRuntimeDetail> destination) {
        try {
            copyMap(source, destination, MisaRiaCommonOSProcessAsTechnicalRuntimeDetail.class);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("an error occurred during copying OS process as technical runtime detail map", ex);
        }
    }

    /**
     * Keys are reused as they are, and put overwrites a destination entry with the same key.
     */
    private static <V> void copyMap(Map<String, ?> source, Map<String, V> destination, Class<V> destinationValueClass)
            throws ReflectiveOperationException {
        if (source == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : source.entrySet()) {
            // A null source value is stored as null, because newCopy returns null without creating
            // an instance.
            destination.put(entry.getKey(), newCopy(entry.getValue(), destinationValueClass));
        }
    }

    /**
     * Creates a fresh destination object and fills it, so the source and the copy never share the
     * top-level object.
     */
    private static <T> T newCopy(Object source, Class<T> destinationClass) throws ReflectiveOperationException {
        if (source == null) {
            return null;
        }
        // Needs a no-argument constructor that can be called from here; a missing or inaccessible
        // one throws a ReflectiveOperationException, which the callers translate.
        T destination = destinationClass.getDeclaredConstructor().newInstance();
        copyProperties(source, destination);
        return destination;
    }

    /**
     * Used where a reflective failure should surface as IllegalStateException naming both classes.
     */
    private static void copyPropertiesUnchecked(Object source, Object destination) {
        try {
            copyProperties(source, destination);
        } catch (ReflectiveOperationException ex) {
            // Both objects are non-null when this runs, because a reflective failure can only
            // happen after copyProperties has passed its null-source check and read the
            // destination's methods.
            throw new IllegalStateException("an error occurred during copying " + source.getClass().getName()
                    + " into " + destination.getClass().getName(), ex);
        }
    }

    /**
     * For each getter of the source, the destination's setters are scanned for the matching name,
     * and the first one that accepts the value is called.
     */
    private static void copyProperties(Object source, Object destination) throws ReflectiveOperationException {
        if (source == null) {
            return;
        }
        // getMethods returns public methods, inherited ones included; they are read once per copy
        // instead of once per property.
        Method[] setters = destination.getClass().getMethods();
        for (Method getter : source.getClass().getMethods()) {
            String propertyName = getPropertyName(getter);
            if (propertyName == null) {
                continue;
            }
            // Needed for public getters declared in non-public classes, which invoke would
            // otherwise reject with IllegalAccessException; trySetAccessible returns false instead
            // of throwing when access cannot be granted.
            getter.trySetAccessible();
            // The getter runs before any setter is matched, so it is called even when the
            // destination has no matching setter, and an exception it throws stops the whole copy.
            Object value = getter.invoke(source);
            for (Method setter : setters) {
                // The name must match exactly, case included: getStatus pairs with setStatus, and
                // isActive pairs with setActive.
                if (!setter.getName().equals("set" + propertyName) || setter.getParameterCount() != 1
                        || Modifier.isStatic(setter.getModifiers())) {
                    continue;
                }
                // For overloaded setters the first one that accepts the value wins, and getMethods
                // returns methods in no particular order.
                Object convertedValue = convert(value, setter.getParameterTypes()[0]);
                if (convertedValue != NOT_CONVERTIBLE) {
                    setter.invoke(destination, convertedValue);
                    // break makes sure each getter sets at most one setter.
                    break;
                }
            }
        }
    }

    /**
     * Returns the part after "get" or "is" for a getter, or null for any other method.
     */
    private static String getPropertyName(Method method) {
        // Excluding methods declared by Object keeps getClass from being treated as a property
        // named "Class".
        if (method.getParameterCount() != 0 || Modifier.isStatic(method.getModifiers())
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        Class<?> returnType = method.getReturnType();
        // getName gives "Name"; a method named only "get", or a get method returning void, is not
        // treated as a getter.
        if (name.startsWith("get") && name.length() > 3 && returnType != void.class) {
            return name.substring(3);
        }
        // The is prefix counts only for boolean or Boolean results, so an isReady returning String
        // is skipped.
        if (name.startsWith("is") && name.length() > 2 && (returnType == boolean.class || returnType == Boolean.class)) {
            return name.substring(2);
        }
        return null;
    }

    /**
     * Returns the value to pass, or NOT_CONVERTIBLE when this setter cannot take it.
     */
    private static Object convert(Object value, Class<?> parameterType) {
        if (value == null) {
            // null can never be passed to a primitive parameter, since invoke would throw, so that
            // setter is skipped; a reference parameter gets null.
            return parameterType.isPrimitive() ? NOT_CONVERTIBLE : null;
        }
        // wrap maps a primitive type to its box, for example int to Integer, and leaves reference
        // types as they are.
        Class<?> boxedParameterType = MethodType.methodType(parameterType).wrap().returnType();
        // A subtype value passes, and a boxed value matching a primitive parameter is unboxed by
        // invoke. There is no widening: an Integer offered to setX(long) is checked against Long,
        // fails, and the setter is skipped.
        if (boxedParameterType.isInstance(value)) {
            return value;
        }
        // Enum values are matched by constant name across different enum types; a source constant
        // named A maps to the destination's A.
        if (parameterType.isEnum() && value instanceof Enum) {
            String constantName = ((Enum<?>) value).name();
            for (Object constant : parameterType.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(constantName)) {
                    return constant;
                }
            }
        }
        // Any other mismatch, including an enum name the destination lacks, skips this setter and
        // leaves the destination property unchanged.
        return NOT_CONVERTIBLE;
    }
}
