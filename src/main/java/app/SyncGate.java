package app;

public final class SyncGate {
    private static volatile boolean flagA = false;
    public static volatile boolean ready = false;
    public static volatile boolean flagB = false;
    private static volatile boolean flagD = false;
    private static volatile boolean flagE = false;
    private static volatile boolean flagF = false;
    private static volatile boolean flagG = false;
    private static volatile boolean flagH = false;
    private static volatile boolean flagI = false;
    private static volatile boolean flagJ = false;
    private static volatile boolean flagK = false;
    private static volatile boolean flagL = false;
    private static volatile boolean flagM = false;
    private static volatile boolean flagN = false;
    private static volatile boolean flagO = false;
    private static volatile boolean flagP = false;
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
     * waiting here, whatever its flag; only waitB, waitK, waitN and waitO wait on until their own
     * notify clears their flag. The flag controls whether its own notify sends a signal.
     */
    public static void waitA() {
        flagA = true;
        synchronized (lock) {
            try {
                // An interrupt ends the wait with the thread's interrupt status set again, so the
                // caller can tell it from a notify.
                if (flagA)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyA() {
        // A notify that arrives before waitA sets flagA sends nothing, and the later wait runs
        // until its timeout. One that arrives after clears flagA under the lock, so waitA, not
        // yet waiting, does not wait at all.
        if (flagA) {
            synchronized (lock) {
                flagA = false;
                lock.notifyAll();
            }
        }
    }

    public static boolean waitB() {
        flagB = true;
        long l = System.currentTimeMillis();
        synchronized (lock) {
            try {
                for (long w = 500L; flagB && w > 0L; w = l + 500L - System.currentTimeMillis())
                    lock.wait(w);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // True when notifyB (or resetAll) cleared flagB before 500 ms had passed. A timeout
        // returns false, and so does an interrupt; a notify meant for another waiter on the
        // shared lock does not end the wait.
        return !flagB;
    }

    public static void notifyB() {
        if (flagB) {
            synchronized (lock) {
                flagB = false;
                lock.notifyAll();
            }
        }
    }


    public static void waitD() {
        flagD = true;
        synchronized (lock) {
            try {
                if (flagD)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyD() {
        if (flagD) {
            synchronized (lock) {
                flagD = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitE() {
        flagE = true;
        synchronized (lock) {
            try {
                if (flagE)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyE() {
        if (flagE) {
            synchronized (lock) {
                flagE = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitJ() {
        flagJ = true;
        synchronized (lock) {
            try {
                // This is the only wait here with no timeout. It returns only on a notify to this
                // lock, resetAll, or an interrupt, or at once when notifyJ has cleared flagJ.
                if (flagJ)
                    lock.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyJ() {
        if (flagJ) {
            synchronized (lock) {
                flagJ = false;
                lock.notifyAll();
            }
        }
    }


    public static void waitF() {
        flagF = true;
        synchronized (lock) {
            try {
                if (flagF)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }


    public static void notifyF() {
        if (flagF) {
            synchronized (lock) {
                flagF = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitG() {
        flagG = true;
        synchronized (lock) {
            try {
                if (flagG)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyG() {
        if (flagG) {
            synchronized (lock) {
                flagG = false;
                lock.notifyAll();
            }
        }
    }


    public static void waitH() {
        flagH = true;
        synchronized (lock) {
            try {
                if (flagH)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }


    public static void notifyH() {
        if (flagH) {
            synchronized (lock) {
                flagH = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitI() {
        flagI = true;
        synchronized (lock) {
            try {
                if (flagI)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }


    public static void notifyI() {
        if (flagI) {
            synchronized (lock) {
                flagI = false;
                lock.notifyAll();
            }
        }
    }


    public static boolean waitK() {
        flagK = true;
        long l = System.currentTimeMillis();
        synchronized (lock) {
            try {
                for (long w = 7000L; flagK && w > 0L; w = l + 7000L - System.currentTimeMillis())
                    lock.wait(w);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return !flagK;
    }


    public static void notifyK() {
        if (flagK) {
            synchronized (lock) {
                flagK = false;
                lock.notifyAll();
            }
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
                if (flagL)
                    lock.wait(3000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // True means the skill count advanced or there is no active skill. A timeout alone does
        // not make this false.
        return !(Counter.current != null && Counter.current.count <= sequence);
    }


    public static void notifyL() {
        if (flagL) {
            synchronized (lock) {
                flagL = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitM() {
        flagM = true;
        synchronized (lock) {
            try {
                if (flagM)
                    lock.wait(3000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyM() {
        if (flagM) {
            synchronized (lock) {
                flagM = false;
                lock.notifyAll();
            }
        }
    }


    public static boolean waitN() {
        flagN = true;
        long l = System.currentTimeMillis();
        synchronized (lock) {
            try {
                for (long w = 5000L; flagN && w > 0L; w = l + 5000L - System.currentTimeMillis())
                    lock.wait(w);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return !flagN;
    }


    public static void notifyN() {
        if (flagN) {
            synchronized (lock) {
                flagN = false;
                lock.notifyAll();
            }
        }
    }

    public static boolean waitO() {
        long l = 20000L;
        flagO = true;
        if (l < 0L) {
            synchronized (lock) {
                try {
                    while (flagO)
                        lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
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
                    for (long w = l; flagO && w > 0L; w = l1 + l - System.currentTimeMillis())
                        lock.wait(w);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // Cancellation takes priority over the notify, even when it came before the 20000 ms
            // limit.
            if (CancelState.cancelled) {
                CancelState.cancelled = false;
                return false;
            } else
                return !flagO;
        }
    }


    public static void notifyO() {
        if (flagO) {
            synchronized (lock) {
                flagO = false;
                lock.notifyAll();
            }
        }
    }


    public static void waitP() {
        flagP = true;
        synchronized (lock) {
            try {
                if (flagP)
                    lock.wait(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }


    public static void notifyP() {
        if (flagP) {
            synchronized (lock) {
                flagP = false;
                lock.notifyAll();
            }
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
        // Clears the flags before it wakes every waiter, so no thread that has set its flag stays
        // blocked on it.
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
        synchronized (lock) {
            lock.notifyAll();
        }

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
