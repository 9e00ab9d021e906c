/*
 * Locks keyed by MisaRiaLockType. lockIfPossible takes the operation type and reports success as a
 * boolean, while unlock and releaseAllLocks free them. Each method writes to the given stream.
 */
package com.misaria.interfaces.manager.lock;

import com.misaria.interfaces.manager.lock.type.MisaRiaLockType;
import com.misaria.interfaces.manager.lock.type.MisaRiaLockedOperationType;
import java.io.PrintStream;

public interface MisaRiaLockManager {

    boolean lockIfPossible(MisaRiaLockType misaRiaLockType, MisaRiaLockedOperationType misaRiaLockedOperationType, PrintStream printStream);

    void unlock(MisaRiaLockType misaRiaLockType, PrintStream printStream);

    void releaseAllLocks(PrintStream printStream);
}
