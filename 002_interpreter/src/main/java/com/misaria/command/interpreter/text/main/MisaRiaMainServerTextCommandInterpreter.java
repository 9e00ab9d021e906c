/*
 * Turns a console command string into one or more calls on the main-server byte command
 * interpreter, writing prompts and messages to the given PrintStream. A command is first accepted
 * by a substring test against the shared commands array, then handled by the first matching
 * if-block in a fixed order. App commands take application names after the command word, or ask
 * for them by reading one line from a BufferedReader passed in args; an empty name list means all
 * applications for start, stop, stop force and remove. The returned boolean tells the caller
 * whether the server should quit, and failures inside a block are rethrown wrapped in
 * MisaRiaTextCommandInterpreterException.
 */
package com.misaria.command.interpreter.text.main;

import com.misaria.command.interpreter.bytes.exception.MisaRiaByteCommandInterpreterException;
import com.misaria.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreter;
import com.misaria.command.interpreter.bytes.result.MisaRiaByteCommandInterpreterResult;
import com.misaria.command.interpreter.text.exception.MisaRiaTextCommandInterpreterException;
import com.misaria.common.singleton.manager.annotation.MisaRiaInject;
import com.misaria.common.singleton.manager.annotation.MisaRiaSingleton;
import com.misaria.common.singleton.manager.type.MisaRiaServerType;
import com.misaria.control.information.command.interpreter.bytes.main.MisaRiaMainServerByteCommandInterpreterOperationType;
import com.misaria.impl.util.MisaRiaUtil;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.util.List;

@MisaRiaSingleton(misaRiaServerType = MisaRiaServerType.MAIN)
public class MisaRiaMainServerTextCommandInterpreter {

    /**
     * Every block of doCommand delegates to this interpreter, so it must be set before the first
     * command is handled; a null value fails on the first delegation.
     */
    @MisaRiaInject
    MisaRiaMainServerByteCommandInterpreter misaRiaMainServerByteCommandInterpreter;

    /**
     * this method is interpreter for commands:
     * serverStart
     * serverQuit
     * serverQuitForce
     * serverQuitForceWithoutCheckingMainServerState
     * appStart
     * appRestart
     * appStop
     * appStopForce
     * appRemove
     * show
     * <p>
     * param: command: command to execute, for example: serverStart
     * param: out: choose a stream to which response will be send
     * return: true when server should quit
     */
    public boolean doCommand(String command, PrintStream out, Object... args) throws MisaRiaTextCommandInterpreterException {
        // Only the help check trims the command; every later comparison uses the raw string, so
        // "show " passes isCorrectCommand, fails the equals test below and ends in the final
        // exception.
        if (command.trim().equals("?") || command.trim().equals("help")) {
            out.println("available commands: " + getCommandsArray());
            return false;
        } else {
            // The check is substring based, so "serverQuitForceWithoutCheckingMainServerState",
            // which is not in the commands array, is still accepted because it contains
            // "serverQuit".
            if (!isCorrectCommand(command)) {
                out.println("not recognized command:" + command + ",command must be one of follow: " + getCommandsArray());
                return false;
            }
            if (command.equals("serverStart")) {

                // serverStart needs args[0] as the configuration class name and args[1] as the
                // start mode, both Strings; these casts sit outside the try, so a missing or
                // wrongly typed argument escapes without being wrapped.
                String configurationClassName = (String) args[0];
                String startProcessMode = (String) args[1];

                try {
                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = misaRiaMainServerByteCommandInterpreter.doCommand((byte) 1, out, new Object[]{configurationClassName, startProcessMode});
                    // The only block whose quit decision comes from the byte interpreter's result
                    // rather than a fixed value.
                    return misaRiaByteCommandInterpreterResult.isQuit();
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing serverStart all application on " +
                            "serverStart microservice caused by:", e);
                }
            }
            /**
             * restart applications
             */
            if (command.indexOf("appRestart") != -1) {
                // args[0] must be the configuration class name and args[1] the BufferedReader used
                // by the interactive menu; a wrong type is caught by the Throwable handler below
                // and wrapped.
                String configurationClassName = (String) args[0];
                try {
                    BufferedReader reader = (BufferedReader) args[1];
                    // Comparing the two lengths decides whether names follow the command word;
                    // this relies on the command starting with "appRestart", since the substring
                    // below is cut at that length.
                    int restartLength = "appRestart".length();
                    int fullCommandLength = command.length();

                    MisaRiaByteCommandInterpreterResult misaRiaByteCommandInterpreterResult = misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.GET_NAMES_OF_RUNNING_MICROSERVICES.getCommand(), out, null);
                    List<String> appNamesList = misaRiaByteCommandInterpreterResult.getResult();
                    // A null list is reported as no running applications and nothing is restarted;
                    // an empty list instead goes on to a menu holding only the 0:all entry.
                    if (appNamesList == null) {
                        out.println("no running applications found, can not be restarted");
                        return false;
                    }
                    out.println("already started application(s):");
                    for (String appName : appNamesList) {
                        out.println(appName);
                    }

                    if (restartLength < fullCommandLength) {
                        // The +1 skips the one separator after the command word, so "appRestart a
                        // b" gives "a b" and then the tokens a and b.
                        String applicationNamesToRestart = command.substring(restartLength + 1, fullCommandLength);
                        String[] applicationNames = MisaRiaUtil.getTokens(applicationNamesToRestart, " ");
                        // All given names are checked case-insensitively against the running list
                        // before any restart is requested; on a mismatch nothing is restarted and
                        // false is returned.
                        if (!isApplicationOnList(appNamesList, applicationNames)) {
                            out.println("application names policytype to restart are not equals to given started application names");
                            return false;
                        } else {
                            out.println("application names policytype to restart are equals to given started application names - restart is initializing");
                            misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.RESTART_MICROSERVICES_BY_NAMES.getCommand(), out, new Object[]{configurationClassName, applicationNames});
                        }
                    } else {
                        // Slot 0 is reserved for all, so menu index i maps to appNamesList.get(i -
                        // 1); with running apps x and y the menu reads 0:all, 1:x, 2:y.
                        String[] appNamesToShowCommand = new String[appNamesList.size() + 1];

                        appNamesToShowCommand[0] = "0:all";
                        for (int i = 1; i < appNamesToShowCommand.length; i++) {
                            appNamesToShowCommand[i] = String.valueOf(i) + ":" + appNamesList.get(i - 1);
                        }

                        out.println("available commands to restart based on running application:");
                        for (String nameToShowCommand : appNamesToShowCommand) {
                            out.println(nameToShowCommand);
                        }
                        out.print("choose application(s) to restart (or press enter to restart all):");
                        String appToRestart = reader.readLine();
                        //restart all applications
                        if (appToRestart == null || appToRestart.equals("0") || appToRestart.equalsIgnoreCase("ALL") || appToRestart.equals("")) {
                            out.println("restart application is executing - wait for results...");
                            misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.RESTART_ALL_MICROSERVICES.getCommand(), out, new Object[]{configurationClassName});
                        } else {
                            // Tokens may mix indexes and names, and any bad token aborts before
                            // anything is restarted; with x and y running, the input "2 x" becomes
                            // [y, x], which is then sent as the names.
                            String[] tokens = MisaRiaUtil.getTokens(appToRestart, " ");
                            for (int j = 0; j < tokens.length; j++) {
                                if (MisaRiaUtil.isNumeric(tokens[j])) {
                                    // 0 and all are only valid alone, as handled above; inside a
                                    // list of other choices they abort the command.
                                    if (tokens[j].equals("0")) {
                                        out.println("can not choose other application index or application names with 0 value");
                                        return false;
                                    }
                                    Integer applicationIndex = Integer.valueOf(tokens[j]);
                                    // Valid indexes run from 1 to appNamesList.size();
                                    // appNamesToShowCommand.length is one larger because of the
                                    // 0:all slot, so index 3 with two apps is out of range.
                                    if (applicationIndex <= 0 || applicationIndex >= appNamesToShowCommand.length) {
                                        out.println("index:" + applicationIndex + " of application is out of range");
                                        return false;
                                    } else {
                                        // An index is replaced in place by the name as stored in
                                        // the running list, while typed names keep the user's own
                                        // letter case.
                                        tokens[j] = appNamesList.get(applicationIndex - 1);
                                    }
                                } else {
                                    if (tokens[j].equalsIgnoreCase("all")) {
                                        out.println("can not choose other application index or application names with all value");
                                        return false;
                                    } else {
                                        if (!isApplicationOnList(appNamesList, tokens[j])) {
                                            out.println("application names policytype to restart are not equals to given started application names");
                                            return false;
                                        }
                                    }
                                }

                            }
                            out.println("application names policytype to restart:");
                            for (String token : tokens) {
                                out.println(token);
                            }
                            out.println("restart application is executing - wait for results...");
                            misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.RESTART_MICROSERVICES_BY_NAMES.getCommand(), out, new Object[]{configurationClassName, tokens});
                        }
                    }
                } catch (Throwable e) {
                    // Any failure in this block, including a bad args type or a read error, is
                    // wrapped the same way; byte interpreter exceptions get no separate message
                    // here.
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing restart command caused by:", e);
                }
                // Every path of appRestart that doesn't throw returns false, so a restart never
                // ends the console loop.
                return false;
            }
            if (command.indexOf("appStart") != -1) {
                String configurationClassName = (String) args[0];
                BufferedReader reader = (BufferedReader) args[1];
                String[] applicationNames;
                try {
                    // An empty result, from a blank or ended input line, starts all new
                    // microservices instead of a named set; names after the command word skip the
                    // prompt entirely.
                    applicationNames = getCommandResultAsApplicationNameArray("appStart", command, "policytype application(s) to start (must not already running):", reader, out);
                    if (applicationNames.length <= 0) {
                        misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.START_ALL_NEW_MICROSERVICES.getCommand(), out, new Object[]{configurationClassName});
                    } else {
                        misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.START_NEW_MICROSERVICES_BY_NAMES.getCommand(), out, new Object[]{configurationClassName, applicationNames});
                    }
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing start application command caused by:", e);
                } catch (Throwable e) {
                    throw new MisaRiaTextCommandInterpreterException("an unexpected error occurred during executing start application command caused by:", e);
                }
                return false;
            }
            // appStopForce also contains appStop, it is handled below
            if (command.indexOf("appStop") != -1 && command.indexOf("appStopForce") == -1) {
                String[] applicationNames;
                BufferedReader reader = (BufferedReader) args[1];
                try {
                    // Only args[1] is read here; stop needs no configuration class name, and stop
                    // all passes null as the argument array.
                    applicationNames = getCommandResultAsApplicationNameArray("appStop", command, "policytype application(s) to stop (must already running):", reader, out);
                    if (applicationNames.length <= 0) {
                        misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.STOP_ALL_MICROSERVICES.getCommand(), out, null);
                    } else {
                        misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.STOP_MICROSERVICES_BY_NAMES.getCommand(), out, new Object[]{applicationNames});
                    }
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing stop application command caused by:", e);
                } catch (Throwable e) {
                    throw new MisaRiaTextCommandInterpreterException("an unexpected error occurred during executing stop application command caused by:", e);
                }
                return false;
            }
            // The three quit commands are matched exactly and return true once the byte command
            // completes without error, telling the caller to quit.
            if (command.equals("serverQuit")) {
                try {
                    misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.QUIT.getCommand(), out, null);
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing serverQuit command caused by:", e);
                } catch (Throwable e) {
                    throw new MisaRiaTextCommandInterpreterException("an unexpected error occurred during executing serverQuit command caused by:", e);
                }
                return true;
            }
            if (command.equals("serverQuitForce")) {
                try {
                    misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.QUIT_FORCE.getCommand(), out, null);
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing serverQuitForce command caused by:", e);
                } catch (Throwable e) {
                    throw new MisaRiaTextCommandInterpreterException("an unexpected error occurred during executing serverQuitForce command caused by:", e);
                }
                return true;
            }
            if (command.equals("serverQuitForceWithoutCheckingMainServerState")) {
                try {
                    misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.SERVER_QUIT_FORCE_WITHOUT_CHECKING_STATE.getCommand(), out, null);
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing serverQuitForceWithoutCheckingMainServerState command caused by:", e);
                } catch (Throwable e) {
                    throw new MisaRiaTextCommandInterpreterException("an unexpected error occurred during executing serverQuitForceWithoutCheckingMainServerState command caused by:", e);
                }
                return true;
            }

            if (command.equals("show")) {
                try {
                    // show is sent with a literal command byte rather than an operation type
                    // constant.
                    misaRiaMainServerByteCommandInterpreter.doCommand((byte) 17, out, null);
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing show command caused by:", e);
                } catch (Throwable e) {
                    throw new MisaRiaTextCommandInterpreterException("an unexpected error occurred during executing show command caused by:", e);
                }
                return false;
            }

            // Reached only for appStopForce, because the appStop block excludes it; an empty name
            // list force-stops all microservices.
            if (command.indexOf("appStopForce") != -1) {
                String[] applicationNames;
                BufferedReader reader = (BufferedReader) args[1];
                try {
                    applicationNames = getCommandResultAsApplicationNameArray("appStopForce", command, "type application(s) to stop force (must already running):", reader, out);
                    if (applicationNames.length <= 0) {
                        misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.STOP_FORCE_ALL_MICROSERVICES.getCommand(), out, null);
                    } else {
                        misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.STOP_FORCE_MICROSERVICES_BY_NAMES.getCommand(), out, new Object[]{applicationNames});
                    }
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing stopForce command caused by:", e);
                } catch (Throwable e) {
                    throw new MisaRiaTextCommandInterpreterException("an unexpected error occurred during executing stopForce command caused by:", e);
                }
                return false;
            }

            if (command.indexOf("appRemove") != -1) {
                String[] applicationNames;
                BufferedReader reader = (BufferedReader) args[1];
                try {
                    // An empty name list removes all microservices; otherwise only the given names
                    // are sent, without checking them against a running list.
                    applicationNames = getCommandResultAsApplicationNameArray("appRemove", command, "type application(s) to remove:", reader, out);
                    if (applicationNames.length <= 0) {
                        misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.REMOVE_ALL_MICROSERVICES.getCommand(), out, null);
                    } else {
                        misaRiaMainServerByteCommandInterpreter.doCommand(MisaRiaMainServerByteCommandInterpreterOperationType.REMOVE_MICROSERVICES_BY_NAMES.getCommand(), out, new Object[]{applicationNames});
                    }
                } catch (MisaRiaByteCommandInterpreterException e) {
                    throw new MisaRiaTextCommandInterpreterException("an error occurred during executing remove command caused by:", e);
                } catch (Throwable e) {
                    throw new MisaRiaTextCommandInterpreterException("an unexpected error occurred during executing remove command caused by:", e);
                }
                return false;
            }
            /**
             * unknown command
             */
            else {
                // This else belongs only to the appRemove check, so it is reached by any command
                // that passed the substring test but matched no block above, such as
                // "serverQuitX".
                throw new MisaRiaTextCommandInterpreterException("command:" + command + " not recognized");
            }
        }
    }

    /**
     * Returns the names to act on: taken from the text after the command word and one separator
     * when present, otherwise read as one line from the reader after printing the question. A null
     * or empty line yields an empty array, which callers treat as all applications; "appStop a b"
     * yields [a, b].
     */
    private String[] getCommandResultAsApplicationNameArray(String commandToExecute, String fullCommand, String messageQuestionToUser,
                                                            BufferedReader reader, PrintStream out) throws Throwable {
        int commandLength = commandToExecute.length();
        int fullCommandLength = fullCommand.length();
        String appToExecute;
        String originalApplicationNames;
        String[] applicationNames;
        if (commandLength < fullCommandLength) {
            originalApplicationNames = fullCommand.substring(commandLength + 1, fullCommandLength);
            applicationNames = MisaRiaUtil.getTokens(originalApplicationNames, " ");
        } else {
            // The leading line break puts the question on a new line after earlier output.
            out.print("\r\n" + messageQuestionToUser);
            appToExecute = reader.readLine();
            if (!(appToExecute == null || appToExecute.equals(""))) {
                applicationNames = MisaRiaUtil.getTokens(appToExecute, " ");
            } else {
                applicationNames = new String[]{};
            }
        }
        return applicationNames;
    }

    /**
     * Shared by the help text and by isCorrectCommand; order here only changes how the help lists
     * them, since any contained entry makes a command valid.
     */
    private static final String[] commands = new String[]{"serverStart", "serverQuit", "serverQuitForce",
            "appStart", "appRestart", "appStop", "appStopForce", "appRemove", "show"};

    /**
     * Joins each command in brackets with no separator, giving "[serverStart][serverQuit]..." for
     * the help and error messages.
     */
    public String getCommandsArray() {
        StringBuilder buffer = new StringBuilder();
        for (String command : commands) {
            buffer.append("[" + command + "]");
        }
        return buffer.toString();
    }

    /**
     * Returns true as soon as any known command occurs anywhere in the string, so text before or
     * after a command word still passes.
     */
    public boolean isCorrectCommand(String command) {
        for (String knownCommand : commands) {
            if (command.indexOf(knownCommand) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * check if application name is on the list of running applications
     */
    private boolean isApplicationOnList(List<String> applicationNameList, String applicationName) {
        // Single-name check used for typed menu tokens: case-insensitive, true on the first match
        // and false for an empty list.
        for (String applicationNameFromList : applicationNameList) {
            if (applicationName.equalsIgnoreCase(applicationNameFromList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * check if all application names to restart are on the list of running applications
     */
    private boolean isApplicationOnList(List<String> applicationNameList, String[] applicationNames) {
        // A null list or null names array never counts as a match.
        if (applicationNameList == null || applicationNames == null) {
            return false;
        }
        int size = applicationNames.length;
        int counter = 0;
        // Counts every case-insensitive match of every name against every list entry and succeeds
        // when the total equals the number of names; names [a, b] against running [A, B] give 2,
        // so true, and an empty names array gives 0 == 0, also true.
        for (String applicationName : applicationNames) {
            for (String applicationNameFromList : applicationNameList) {
                if (applicationName.equalsIgnoreCase(applicationNameFromList)) {
                    counter++;
                }
            }
        }
        if (counter == size) {
            return true;
        }
        return false;
    }
}
