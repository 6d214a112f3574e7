package app;

public final class SyncGate {
    private static boolean flagA = false;
    public static boolean ready = false;
    public static boolean flagB = false;
    private static boolean flagD = false;
    private static boolean flagE = false;
    private static boolean flagF = false;
    private static boolean flagG = false;
    private static boolean flagH = false;
    private static boolean flagI = false;
    private static boolean flagJ = false;
    private static boolean flagK = false;
    private static boolean flagL = false;
    private static boolean flagM = false;
    private static boolean flagN = false;
    private static boolean flagO = false;
    private static boolean flagP = false;
    private static Object lock = new Object();
    private static int sequence = 0;

    static {
        Static.regClass(48);
        cinitclone();
    }

    /**
     * Replaces the lock object as well as clearing the flags. A thread still waiting on the old
     * lock is never woken by later notify calls and stays until its own timeout; waitJ has no
     * timeout.
     */
    public static void cinitclone() {
        SyncGate.flagA = false;
        SyncGate.ready = false;
        SyncGate.flagB = false;
        SyncGate.flagD = false;
        SyncGate.flagE = false;
        SyncGate.flagF = false;
        SyncGate.flagG = false;
        SyncGate.flagH = false;
        SyncGate.flagI = false;
        SyncGate.flagJ = false;
        SyncGate.flagK = false;
        SyncGate.flagL = false;
        SyncGate.flagM = false;
        SyncGate.flagN = false;
        SyncGate.flagO = false;
        SyncGate.flagP = false;

        SyncGate.lock = new Object();
    }

    /**
     * Every waitX and notifyX shares one lock and uses notifyAll, so any notify wakes every thread
     * waiting here, whatever its flag. The flag only controls whether its own notify sends a
     * signal.
     */
    public static void waitA() {
        flagA = true;
        synchronized (lock) {
            try {
                // An interrupt is swallowed and clears the thread's interrupt status. The caller
                // then continues as if it had been notified.
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void notifyA() {
        // The flag is read outside the lock. A notify that arrives before waitA sets flagA sends
        // nothing, and the later wait runs until its timeout.
        if (flagA) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagA = false;
        }
    }

    public static boolean waitB() {
        flagB = true;
        long l = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(500L);
            } catch (InterruptedException ignored) {
            }
        }
        // True when woken before 500 ms have passed. A timeout returns false. Under this rule an
        // interrupt or spurious wakeup also counts as woken.
        return System.currentTimeMillis() - l < 500L;
    }

    public static void notifyB() {
        if (flagB) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagB = false;
        }
    }


    public static void waitD() {
        flagD = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void notifyD() {
        if (flagD) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagD = false;
        }
    }

    public static void waitE() {
        flagE = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void notifyE() {
        if (flagE) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagE = false;
        }
    }

    public static void waitJ() {
        flagJ = true;
        synchronized (lock) {
            try {
                // This is the only wait here with no timeout. It returns only on a notify to this
                // lock, resetAll, or an interrupt.
                lock.wait();
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void notifyJ() {
        if (flagJ) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagJ = false;
        }
    }


    public static void waitF() {
        flagF = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
            }
        }
    }


    public static void notifyF() {
        if (flagF) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagF = false;
        }
    }

    public static void waitG() {
        flagG = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void notifyG() {
        if (flagG) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagG = false;
        }
    }


    public static void waitH() {
        flagH = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
            }
        }
    }


    public static void notifyH() {
        if (flagH) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagH = false;
        }
    }

    public static void waitI() {
        flagI = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
            }
        }
    }


    public static void notifyI() {
        if (flagI) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagI = false;
        }
    }


    public static boolean waitK() {
        flagK = true;
        long l = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(7000L);
            } catch (InterruptedException ignored) {
            }
        }
        return System.currentTimeMillis() - l < 7000L;
    }


    public static void notifyK() {
        if (flagK) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagK = false;
        }
    }


    public static boolean waitL() {
        // Records the skill count before waiting, so the result shows whether the count grew
        // during the wait. For example, with sequence 4, a count of 5 returns true and a count of
        // 4 returns false. A null current returns true.
        sequence = Counter.current != null ? Counter.current.count : 0;
        flagL = true;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException ignored) {
            }
        }
        // True means the skill count advanced or there is no active skill. A timeout alone does
        // not make this false.
        return !(Counter.current != null && Counter.current.count <= sequence);
    }


    public static void notifyL() {
        if (flagL) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagL = false;
        }
    }

    public static void waitM() {
        flagM = true;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static void notifyM() {
        if (flagM) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagM = false;
        }
    }


    public static boolean waitN() {
        flagN = true;
        long l = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(5000L);
            } catch (InterruptedException ignored) {
            }
        }
        return System.currentTimeMillis() - l < 5000L;
    }


    public static void notifyN() {
        if (flagN) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagN = false;
        }
    }

    public static boolean waitO() {
        long l = 20000L;
        flagO = true;
        if (l < 0L) {
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
            // A cancellation seen after waking is consumed here and reported as false, so the next
            // wait starts uncancelled.
            if (CancelState.cancelled) {
                CancelState.cancelled = false;
                return false;
            } else
                return true;
        } else {
            long l1 = System.currentTimeMillis();
            synchronized (lock) {
                try {
                    lock.wait(l);
                } catch (InterruptedException ignored) {
                }
            }
            // Cancellation takes priority over the timing result, even when the wake came before
            // the 20000 ms limit.
            if (CancelState.cancelled) {
                CancelState.cancelled = false;
                return false;
            } else
                return System.currentTimeMillis() - l1 < l;
        }
    }


    public static void notifyO() {
        if (flagO) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagO = false;
        }
    }


    public static void waitP() {
        flagP = true;
        synchronized (lock) {
            try {
                lock.wait(500L);
            } catch (InterruptedException ignored) {
            }
        }
    }


    public static void notifyP() {
        if (flagP) {
            synchronized (lock) {
                lock.notifyAll();
            }
            flagP = false;
        }
    }


    // Every listed party name must have a member nearby (distance at most 100).
    public static boolean checkPeersReady() {
        // An empty party name list passes. So does an empty list in checkPeersPresent.
        for (int i = 0; i < Settings.partyNames.size(); i++) {
            String s = (String) Settings.partyNames.elementAt(i);
            boolean flag = false;
            for (int j = 0; j < Client.members.size(); j++) {
                PartyMember partymember;
                // Only the first member whose name matches is checked. If that member has no
                // character or is more than 100 away, the whole check fails immediately, without
                // looking at later members that share the name.
                if (!(partymember = (PartyMember) Client.members.elementAt(j)).name.equals(s));
                else if (partymember.character == null || MathUtil.distance(Player.getInstance().posX, Player
                        .getInstance().posY, partymember.character.posX, partymember.character.posY) > 100)
                    return false;
                else {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                return false;
            }
        }
        return true;
    }


    public static boolean checkPeersPresent() {
        for (int i = 0; i < Settings.partyNames.size(); i++) {
            String s = (String) Settings.partyNames.elementAt(i);
            boolean flag = false;
            for (int j = 0; j < Client.members.size(); j++) {
                // Unlike checkPeersReady, this scan does not stop at a match, and it ignores the
                // character and the distance.
                if (((PartyMember) Client.members.elementAt(j)).name.equals(s)) {
                    flag = true;
                }
            }
            if (!flag) {
                return false;
            }
        }
        return true;
    }


    public static void awaitPeers(long l) throws InterruptedException {
        // With no party there is nothing to wait for. The same rule applies in the other await
        // methods.
        if (Settings.party == null) {
            return;
        }
        long l1 = System.currentTimeMillis();
        // Polls every 2000 ms until every peer is ready or l ms have passed. A timeout returns
        // without any signal. The sleep comes after the check, so the total wait can exceed l by
        // up to 2000 ms.
        for (; !SyncGate.checkPeersReady() && System.currentTimeMillis() - l1 < l; Thread.sleep(2000L)) ;
    }


    public static void awaitPeersStable() throws InterruptedException {
        if (Settings.party == null) {
            return;
        }
        long l = System.currentTimeMillis();
        while (true) {
            boolean flag = true;
            for (int i = 0; i < Settings.partyNames.size(); i++) {
                String s = (String) Settings.partyNames.elementAt(i);
                boolean flag1 = false;
                for (int j = 0; j < Client.members.size(); j++)
                    if (((PartyMember) Client.members.elementAt(j)).name.equals(s)) {
                        PartyMember partymember = (PartyMember) Client.members.elementAt(j);
                        flag1 = true;
                        // A member counts as present here only once it has a character. Distance
                        // is not checked.
                        if (partymember.character == null) {
                            flag = false;
                        }
                        break;
                    }

                if (!flag1) {
                    flag = false;
                }
            }

            // Gives up silently after 300000 ms, which is five minutes, even if peers are still
            // missing.
            if (flag || System.currentTimeMillis() - l >= 300000L) {
                return;
            }
            Thread.sleep(2000L);
        }

    }


    public static void awaitPeersPresent() throws InterruptedException {
        if (Settings.party == null) {
            return;
        }
        long l = System.currentTimeMillis();
        // Polls every 2000 ms for up to 60000 ms, which is one minute, and returns silently if a
        // name is still absent.
        for (; !SyncGate.checkPeersPresent() && System.currentTimeMillis() - l < 60000L; Thread.sleep(2000L)) ;
    }

    public static void resetAll() {
        // Wakes every waiter before the flags are cleared, so no thread stays blocked on a flag
        // that is about to be reset.
        synchronized (lock) {
            lock.notifyAll();
        }
        SyncGate.flagB = false;
        SyncGate.flagD = false;
        SyncGate.flagE = false;
        SyncGate.flagF = false;
        SyncGate.flagG = false;
        SyncGate.flagH = false;
        SyncGate.flagJ = false;
        SyncGate.flagA = false;
        SyncGate.flagI = false;
        SyncGate.ready = false;
        SyncGate.flagK = false;
        SyncGate.flagL = false;
        SyncGate.flagM = false;
        SyncGate.flagN = false;
        SyncGate.flagO = false;
        SyncGate.flagP = false;

        // Also marks the game state as inactive and refreshes it. clears() does not do this.
        GameState.blocked = false;
        GameState.reset();
    }

    public static void clears() {
        SyncGate.flagA = false;
        SyncGate.ready = false;
        SyncGate.flagB = false;
        SyncGate.flagD = false;
        SyncGate.flagE = false;
        SyncGate.flagF = false;
        SyncGate.flagG = false;
        SyncGate.flagH = false;
        SyncGate.flagI = false;
        SyncGate.flagJ = false;
        SyncGate.flagK = false;
        SyncGate.flagL = false;
        SyncGate.flagM = false;
        SyncGate.flagN = false;
        SyncGate.flagO = false;
        SyncGate.flagP = false;

        // After this, every wait, notify and resetAll call fails with a NullPointerException on
        // the null monitor until cinitclone installs a new lock.
        SyncGate.lock = null;
        SyncGate.sequence = 0;
    }

}
