/*
 * Holds at most one lock per lock type. Each lock records the operation type that took it, and all
 * methods synchronize on the instance. lockIfPossible refuses a held type at once instead of
 * waiting, and unlock and releaseAllLocks drop locks whoever took them.
 */
package com.misaria.impl.manager.lock;

import com.misaria.interfaces.manager.lock.MisaRiaLockManager;
import com.misaria.interfaces.manager.lock.type.MisaRiaLockType;
import com.misaria.interfaces.manager.lock.type.MisaRiaLockedOperationType;

import java.io.PrintStream;
import java.util.EnumMap;

/**
 * One lock per lock type: a second request for a held lock is refused, not queued.
 */
public class MisaRiaLockManagerImpl implements MisaRiaLockManager {

    /**
     * Lock type to the operation type that holds it; a key that is present means the lock is held.
     */
    private final EnumMap<MisaRiaLockType, MisaRiaLockedOperationType> lockedOperationTypeMap = new EnumMap<>(MisaRiaLockType.class);

    @Override
    public synchronized boolean lockIfPossible(MisaRiaLockType misaRiaLockType, MisaRiaLockedOperationType misaRiaLockedOperationType, PrintStream printStream) {
        // A held type is refused even when the same operation type asks again, so locks are not
        // reentrant.
        if (lockedOperationTypeMap.containsKey(misaRiaLockType)) {
            return false;
        }
        lockedOperationTypeMap.put(misaRiaLockType, misaRiaLockedOperationType);
        return true;
    }

    @Override
    public synchronized void unlock(MisaRiaLockType misaRiaLockType, PrintStream printStream) {
        // Removes the lock without checking which operation took it; unlocking a free type does
        // nothing.
        lockedOperationTypeMap.remove(misaRiaLockType);
    }

    @Override
    public synchronized void releaseAllLocks(PrintStream printStream) {
        // Frees every lock type in one step.
        lockedOperationTypeMap.clear();
    }
}
