/*
 * Dispatches a one-byte command to the microservice server command executor and wraps the outcome
 * in a MisaRiaByteCommandInterpreterResult. doCommand switches on the byte, reads any input from
 * args[0] or hands args to the interpreter util, and calls one executor method. Query commands
 * store the executor's return value as the result payload. Only command 67 sets the quit flag.
 * Caught failures are rethrown through handleException as MisaRiaByteCommandInterpreterException
 * tagged with the command number, so callers see one checked exception type for executor errors.
 */
package com.misaria.command.interpreter.bytes.microservice;

import com.misaria.command.executor.exception.MisaRiaCommandExecutorException;
import com.misaria.command.executor.microservice.MisaRiaMicroserviceServerCommandExecutor;
import com.misaria.command.executor.microservice.configuration.MisaRiaMicroserviceServerPortsConfiguration;
import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.util.MisaRiaCommandInterpreterUtil;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.common.various.MisaRiaMainServerInZoneConfiguration;

import java.io.PrintStream;
import java.util.EnumMap;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MICROSERVICE)
public class MisaRiaMicroserviceByteCommandInterpreter {

    @MisaRiaInject
    MisaRiaMicroserviceServerCommandExecutor misaRiaMicroserviceServerCommandExecutor;

    /**
     * Only command 65 uses this helper, to build a ports configuration from the raw args.
     */
    @MisaRiaInject
    MisaRiaCommandInterpreterUtil misaRiaCommandInterpreterUtil;

    // Each byte command maps to one executor operation; unknown commands yield a non-quit result
    public MisaRiaByteCommandInterpreterResult doCommand(byte command, PrintStream printStream, Object[] args) throws MisaRiaByteCommandInterpreterException {
        // No case ends with break: each try returns, and each catch calls handleException, which
        // always throws, so control never falls into the following case.
        switch (command) {
            case 67: {
                try {
                    // Quit is reported only when the shutdown call returns normally; if it throws,
                    // the caller gets the wrapped exception and no quit result.
                    this.misaRiaMicroserviceServerCommandExecutor.stopServersAndShutdownProcess();
                    return new MisaRiaByteCommandInterpreterResult(true);
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 66: {
                try {
                    this.misaRiaMicroserviceServerCommandExecutor.startApplicationContainer(printStream);
                    return new MisaRiaByteCommandInterpreterResult(false);
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 65: {
                try {
                    // Unlike the other cases, which read only args[0], this passes the whole args
                    // array to the util. Only MisaRiaCommandExecutorException is caught, so a
                    // runtime exception from building the configuration escapes without being
                    // wrapped.
                    final MisaRiaMicroserviceServerPortsConfiguration misaRiaMicroserviceServerPortsConfiguration = this.misaRiaCommandInterpreterUtil.produceMisaRiaMicroserviceServerPortsConfiguration(args);
                    this.misaRiaMicroserviceServerCommandExecutor.loadConfigurationAndStartServers(misaRiaMicroserviceServerPortsConfiguration, printStream);
                    return new MisaRiaByteCommandInterpreterResult(false);
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 69: {
                try {
                    // The result object is created before the executor call and is simply dropped
                    // if that call throws; on success the status details become the payload.
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    final Object result = misaRiaMicroserviceServerCommandExecutor.getMisaRiaMicroserviceAvailableStatusDetails(printStream);
                    misaRiaByteCommandInterpreterResult.setResult(result);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }

            }
            case 68: {
                try {
                    // Expects args[0] to be a MisaRiaMainServerInZoneConfiguration array. This case
                    // catches Exception, so a wrong type or empty args also comes back wrapped
                    // with command 68.
                    final MisaRiaMainServerInZoneConfiguration[] misaRiaMainServerInZoneConfigurations = (MisaRiaMainServerInZoneConfiguration[]) args[0];
                    this.misaRiaMicroserviceServerCommandExecutor.updateMainServerInZoneConfigurationsOnSystemContainer(misaRiaMainServerInZoneConfigurations);
                    return new MisaRiaByteCommandInterpreterResult(false);
                } catch (Exception e) {
                    handleException(e, command);
                }
            }
            case 70: {
                try {
                    // The cast and the args[0] access are not covered by the caught type: a
                    // non-String value or an empty args array throws ClassCastException or
                    // ArrayIndexOutOfBoundsException unwrapped, unlike command 68. A null args[0]
                    // passes the cast and reaches the executor as null.
                    final String mainServerName = (String) args[0];
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    this.misaRiaMicroserviceServerCommandExecutor.updateMainServerNameOnSystemContainer(mainServerName);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 71: {
                try {
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    // Reads neither args nor the stream; the executor's bean-name value becomes
                    // the payload.
                    final Object result = this.misaRiaMicroserviceServerCommandExecutor.getRemotelyBeanNames();
                    misaRiaByteCommandInterpreterResult.setResult(result);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 72: {
                try {
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    // Takes no input at all; success yields an empty, non-quit result.
                    this.misaRiaMicroserviceServerCommandExecutor.updateMainServersSettingsInRegisteredLoadBalancers();
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 73: {
                try {
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    // The caller's stream is handed to the executor as the target for standard
                    // output and error.
                    this.misaRiaMicroserviceServerCommandExecutor.redirectSystemOutAndErr(printStream);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 80: {
                try {
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    // Starts servers from the stream alone, without the ports configuration that
                    // command 65 builds from args.
                    this.misaRiaMicroserviceServerCommandExecutor.startServers(printStream);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 81: {
                try {
                    // Throwable is caught here, so a bad cast, an empty args array or even an
                    // Error raised by the executor comes back wrapped with command 81.
                    final String echo = (String) args[0];
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    final Object result = this.misaRiaMicroserviceServerCommandExecutor.echo(echo);
                    misaRiaByteCommandInterpreterResult.setResult(result);
                    return misaRiaByteCommandInterpreterResult;
                } catch (Throwable throwable) {
                    handleException(throwable, command);
                }
            }
            case 82: {
                try {
                    // Raw EnumMap cast: only the outer type is checked, so key and value types are
                    // not verified here. A non-EnumMap args[0] throws ClassCastException, which
                    // this catch does not wrap.
                    final EnumMap additionalMicroserviceConfigurationFromMainServerMap = (EnumMap) args[0];
                    this.misaRiaMicroserviceServerCommandExecutor.addAdditionalInformationToMicroserviceConfigurationFromMainServer(additionalMicroserviceConfigurationFromMainServerMap);
                    return new MisaRiaByteCommandInterpreterResult(false);
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 83: {
                try {
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    // Takes no input from args or the stream; command 85 calls the matching start
                    // operation, and this method imposes no order between the two.
                    this.misaRiaMicroserviceServerCommandExecutor.stopRegisteredResources();
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 84: {
                try {
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    // The executor's repository object is returned as the payload without
                    // conversion; callers read it through the generic getResult.
                    final Object result = this.misaRiaMicroserviceServerCommandExecutor.getMicroserviceLoadBalancersServiceRepository();
                    misaRiaByteCommandInterpreterResult.setResult(result);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 85: {
                try {
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    this.misaRiaMicroserviceServerCommandExecutor.startRegisteredResources();
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            case 86: {
                try {
                    final MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = new MisaRiaByteCommandInterpreterResult(false);
                    // Command 86 returns the executor's system properties value as the payload;
                    // like the other queries, quit stays false.
                    final Object result = this.misaRiaMicroserviceServerCommandExecutor.getSystemProperties();
                    misaRiaByteCommandInterpreterResult.setResult(result);
                    return misaRiaByteCommandInterpreterResult;
                } catch (MisaRiaCommandExecutorException misaRiaCommandExecutorException) {
                    handleException(misaRiaCommandExecutorException, command);
                }
            }
            // Any byte without a case, such as 0 or a negative value, returns quit=false with a
            // null result and uses neither injected field.
            default:
                return new MisaRiaByteCommandInterpreterResult(false);
        }
    }

    //Methods
    private void handleException(Throwable throwable, byte command) throws MisaRiaByteCommandInterpreterException {
        throw new MisaRiaByteCommandInterpreterException("an exception occurred during executing:" + command + " command caused by:", throwable);
    }


}
