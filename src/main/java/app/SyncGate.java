package app;

public final class SyncGate {
    private static volatile boolean waitingAction = false;
    public static volatile boolean waitingRemote = false;
    public static volatile boolean waitingAnswer = false;
    private static volatile boolean waitingMove = false;
    private static volatile boolean waitingItem = false;
    private static volatile boolean waitingTarget = false;
    private static volatile boolean waitingSkill = false;
    private static volatile boolean waitingTrade = false;
    private static volatile boolean waitingNpc = false;
    private static volatile boolean waitingBlocking = false;
    private static volatile boolean waitingSession = false;
    private static volatile boolean waitingVersion = false;
    private static volatile boolean waitingMap = false;
    private static volatile boolean waitingTeam = false;
    private static volatile boolean waitingBattle = false;
    private static volatile boolean waitingTick = false;
    private static Object lock = new Object();
    private static int savedCount = 0;

    static {
        Static.regClass(48);
        cinitclone();
    }

    /**
     * Replaces the lock object as well as clearing the flags. A thread still waiting on the old
     * lock is never woken by later notify calls and stays until its own timeout; waitBlocking has no
     * timeout.
     */
    public static void cinitclone() {
        SyncGate.waitingAction = false;
        SyncGate.waitingRemote = false;
        SyncGate.waitingAnswer = false;
        SyncGate.waitingMove = false;
        SyncGate.waitingItem = false;
        SyncGate.waitingTarget = false;
        SyncGate.waitingSkill = false;
        SyncGate.waitingTrade = false;
        SyncGate.waitingNpc = false;
        SyncGate.waitingBlocking = false;
        SyncGate.waitingSession = false;
        SyncGate.waitingVersion = false;
        SyncGate.waitingMap = false;
        SyncGate.waitingTeam = false;
        SyncGate.waitingBattle = false;
        SyncGate.waitingTick = false;

        SyncGate.lock = new Object();
    }

    /**
     * Every wait and notify method shares one lock and uses notifyAll, so any notify wakes every
     * thread waiting here, whatever its flag; only waitAnswer, waitSession, waitTeam and waitBattle
     * wait on until their own notify clears their flag. The flag controls whether its own notify
     * sends a signal.
     */
    public static void waitAction() {
        waitingAction = true;
        synchronized (lock) {
            try {
                // An interrupt ends the wait with the thread's interrupt status set again, so the
                // caller can tell it from a notify.
                if (waitingAction)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyAction() {
        // A notify that arrives before waitAction sets waitingAction sends nothing, and the later
        // wait runs until its timeout. One that arrives after clears waitingAction under the lock,
        // so waitAction, not yet waiting, does not wait at all.
        if (waitingAction) {
            synchronized (lock) {
                waitingAction = false;
                lock.notifyAll();
            }
        }
    }

    public static boolean waitAnswer() {
        waitingAnswer = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                for (long w = 500L; waitingAnswer && w > 0L; w = start + 500L - System.currentTimeMillis())
                    lock.wait(w);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // True when notifyAnswer (or releaseAll) cleared waitingAnswer before 500 ms had passed. A timeout
        // returns false, and so does an interrupt; a notify meant for another waiter on the
        // shared lock does not end the wait.
        return !waitingAnswer;
    }

    public static void notifyAnswer() {
        if (waitingAnswer) {
            synchronized (lock) {
                waitingAnswer = false;
                lock.notifyAll();
            }
        }
    }


    public static void waitMove() {
        waitingMove = true;
        synchronized (lock) {
            try {
                if (waitingMove)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyMove() {
        if (waitingMove) {
            synchronized (lock) {
                waitingMove = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitItem() {
        waitingItem = true;
        synchronized (lock) {
            try {
                if (waitingItem)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyItem() {
        if (waitingItem) {
            synchronized (lock) {
                waitingItem = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitBlocking() {
        waitingBlocking = true;
        synchronized (lock) {
            try {
                // This is the only wait here with no timeout. It returns only on a notify to this
                // lock, releaseAll, or an interrupt, or at once when notifyBlocking has cleared
                // waitingBlocking.
                if (waitingBlocking)
                    lock.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyBlocking() {
        if (waitingBlocking) {
            synchronized (lock) {
                waitingBlocking = false;
                lock.notifyAll();
            }
        }
    }


    public static void waitTarget() {
        waitingTarget = true;
        synchronized (lock) {
            try {
                if (waitingTarget)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }


    public static void notifyTarget() {
        if (waitingTarget) {
            synchronized (lock) {
                waitingTarget = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitSkill() {
        waitingSkill = true;
        synchronized (lock) {
            try {
                if (waitingSkill)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifySkill() {
        if (waitingSkill) {
            synchronized (lock) {
                waitingSkill = false;
                lock.notifyAll();
            }
        }
    }


    public static void waitTrade() {
        waitingTrade = true;
        synchronized (lock) {
            try {
                if (waitingTrade)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }


    public static void notifyTrade() {
        if (waitingTrade) {
            synchronized (lock) {
                waitingTrade = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitNpc() {
        waitingNpc = true;
        synchronized (lock) {
            try {
                if (waitingNpc)
                    lock.wait(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }


    public static void notifyNpc() {
        if (waitingNpc) {
            synchronized (lock) {
                waitingNpc = false;
                lock.notifyAll();
            }
        }
    }


    public static boolean waitSession() {
        waitingSession = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                for (long w = 7000L; waitingSession && w > 0L; w = start + 7000L - System.currentTimeMillis())
                    lock.wait(w);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return !waitingSession;
    }


    public static void notifySession() {
        if (waitingSession) {
            synchronized (lock) {
                waitingSession = false;
                lock.notifyAll();
            }
        }
    }


    public static boolean waitVersion() {
        // Records the skill count before waiting, so the result shows whether the count grew
        // during the wait. For example, with savedCount 4, a count of 5 returns true and a count of
        // 4 returns false. A null current returns true.
        savedCount = Counter.current != null ? Counter.current.count : 0;
        waitingVersion = true;
        synchronized (lock) {
            try {
                if (waitingVersion)
                    lock.wait(3000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // True means the skill count advanced or there is no active skill. A timeout alone does
        // not make this false.
        return !(Counter.current != null && Counter.current.count <= savedCount);
    }


    public static void notifyVersion() {
        if (waitingVersion) {
            synchronized (lock) {
                waitingVersion = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitMap() {
        waitingMap = true;
        synchronized (lock) {
            try {
                if (waitingMap)
                    lock.wait(3000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void notifyMap() {
        if (waitingMap) {
            synchronized (lock) {
                waitingMap = false;
                lock.notifyAll();
            }
        }
    }


    public static boolean waitTeam() {
        waitingTeam = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                for (long w = 5000L; waitingTeam && w > 0L; w = start + 5000L - System.currentTimeMillis())
                    lock.wait(w);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return !waitingTeam;
    }


    public static void notifyTeam() {
        if (waitingTeam) {
            synchronized (lock) {
                waitingTeam = false;
                lock.notifyAll();
            }
        }
    }

    public static boolean waitBattle() {
        long abortMillis = 20000L;
        waitingBattle = true;
        if (abortMillis < 0L) {
            synchronized (lock) {
                try {
                    while (waitingBattle)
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
            long start = System.currentTimeMillis();
            synchronized (lock) {
                try {
                    for (long w = abortMillis; waitingBattle && w > 0L; w = start + abortMillis - System.currentTimeMillis())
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
                return !waitingBattle;
        }
    }


    public static void notifyBattle() {
        if (waitingBattle) {
            synchronized (lock) {
                waitingBattle = false;
                lock.notifyAll();
            }
        }
    }


    public static void waitTick() {
        waitingTick = true;
        synchronized (lock) {
            try {
                if (waitingTick)
                    lock.wait(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }


    public static void notifyTick() {
        if (waitingTick) {
            synchronized (lock) {
                waitingTick = false;
                lock.notifyAll();
            }
        }
    }


    // Every listed party name must have a member nearby (distance at most 100).
    public static boolean allMembersNearby() {
        // An empty party name list passes. So does an empty list in allMembersPresent.
        for (int i = 0; i < Settings.partyNames.size(); i++) {
            String name = (String) Settings.partyNames.elementAt(i);
            boolean nearby = false;
            for (int j = 0; j < Client.members.size(); j++) {
                PartyMember member;
                // Only the first member whose name matches is checked. If that member has no
                // character or is more than 100 away, the whole check fails immediately, without
                // looking at later members that share the name.
                if (!(member = (PartyMember) Client.members.elementAt(j)).name.equals(name));
                else if (member.character == null || MathUtil.distance(Player.getInstance().posX, Player
                        .getInstance().posY, member.character.posX, member.character.posY) > 100)
                    return false;
                else {
                    nearby = true;
                    break;
                }
            }
            if (!nearby) {
                return false;
            }
        }
        return true;
    }


    public static boolean allMembersPresent() {
        for (int i = 0; i < Settings.partyNames.size(); i++) {
            String name = (String) Settings.partyNames.elementAt(i);
            boolean present = false;
            for (int j = 0; j < Client.members.size(); j++) {
                // Unlike allMembersNearby, this scan does not stop at a match, and it ignores the
                // character and the distance.
                if (((PartyMember) Client.members.elementAt(j)).name.equals(name)) {
                    present = true;
                }
            }
            if (!present) {
                return false;
            }
        }
        return true;
    }


    public static void waitMembersNearby(long limit) throws InterruptedException {
        // With no party there is nothing to wait for. The same rule applies in the other await
        // methods.
        if (Settings.party == null) {
            return;
        }
        long start = System.currentTimeMillis();
        // Polls every 2000 ms until every member is nearby or limit ms have passed. A timeout returns
        // without any signal. The sleep comes after the check, so the total wait can exceed limit by
        // up to 2000 ms.
        for (; !SyncGate.allMembersNearby() && System.currentTimeMillis() - start < limit; Thread.sleep(2000L)) ;
    }


    public static void waitMembersPositioned() throws InterruptedException {
        if (Settings.party == null) {
            return;
        }
        long start = System.currentTimeMillis();
        while (true) {
            boolean allPositioned = true;
            for (int i = 0; i < Settings.partyNames.size(); i++) {
                String name = (String) Settings.partyNames.elementAt(i);
                boolean found = false;
                for (int j = 0; j < Client.members.size(); j++)
                    if (((PartyMember) Client.members.elementAt(j)).name.equals(name)) {
                        PartyMember member = (PartyMember) Client.members.elementAt(j);
                        found = true;
                        // A member counts as present here only once it has a character. Distance
                        // is not checked.
                        if (member.character == null) {
                            allPositioned = false;
                        }
                        break;
                    }

                if (!found) {
                    allPositioned = false;
                }
            }

            // Gives up silently after 300000 ms, which is five minutes, even if peers are still
            // missing.
            if (allPositioned || System.currentTimeMillis() - start >= 300000L) {
                return;
            }
            Thread.sleep(2000L);
        }

    }


    public static void waitMembersPresent() throws InterruptedException {
        if (Settings.party == null) {
            return;
        }
        long start = System.currentTimeMillis();
        // Polls every 2000 ms for up to 60000 ms, which is one minute, and returns silently if a
        // name is still absent.
        for (; !SyncGate.allMembersPresent() && System.currentTimeMillis() - start < 60000L; Thread.sleep(2000L)) ;
    }

    public static void releaseAll() {
        // Clears the flags before it wakes every waiter, so no thread that has set its flag stays
        // blocked on it.
        SyncGate.waitingAnswer = false;
        SyncGate.waitingMove = false;
        SyncGate.waitingItem = false;
        SyncGate.waitingTarget = false;
        SyncGate.waitingSkill = false;
        SyncGate.waitingTrade = false;
        SyncGate.waitingBlocking = false;
        SyncGate.waitingAction = false;
        SyncGate.waitingNpc = false;
        SyncGate.waitingRemote = false;
        SyncGate.waitingSession = false;
        SyncGate.waitingVersion = false;
        SyncGate.waitingMap = false;
        SyncGate.waitingTeam = false;
        SyncGate.waitingBattle = false;
        SyncGate.waitingTick = false;
        synchronized (lock) {
            lock.notifyAll();
        }

        // Also marks the game state as inactive and refreshes it. clears() does not do this.
        GameState.blocked = false;
        GameState.reset();
    }

    public static void clears() {
        SyncGate.waitingAction = false;
        SyncGate.waitingRemote = false;
        SyncGate.waitingAnswer = false;
        SyncGate.waitingMove = false;
        SyncGate.waitingItem = false;
        SyncGate.waitingTarget = false;
        SyncGate.waitingSkill = false;
        SyncGate.waitingTrade = false;
        SyncGate.waitingNpc = false;
        SyncGate.waitingBlocking = false;
        SyncGate.waitingSession = false;
        SyncGate.waitingVersion = false;
        SyncGate.waitingMap = false;
        SyncGate.waitingTeam = false;
        SyncGate.waitingBattle = false;
        SyncGate.waitingTick = false;

        // After this, every wait, notify and releaseAll call fails with a NullPointerException on
        // the null monitor until cinitclone installs a new lock.
        SyncGate.lock = null;
        SyncGate.savedCount = 0;
    }

}
