package app;

/**
 * Every wait method blocks on the one shared lock, so any notifyX wakes all waiters, not only the
 * matching kind. A wait can therefore end early on an unrelated notify, and callers that need a
 * specific event must recheck their own condition.
 */
public final class WaitGate {
	
	private static boolean waitingTrade;
	public static boolean waitAnsB;
	private static boolean waitingBlocking;
	private static boolean waitingMove;
	private static boolean waitingAction;
	public static boolean waitingRemote;
	private static boolean waitingItem;
	private static boolean waitSessK;
	private static boolean waitingTarget;
	private static boolean waitVerL;
	private static boolean waitingMap;
	private static boolean waitingSkill;
	private static boolean waitingNpc;
	private static boolean waitingTeam;
	private static boolean waitingBattle;
	private static boolean waitingTick;
	private static Object lock;
	private static int savedCount;

	static {
		// Registration runs before the fields are initialised. It must not call into this class's
		// wait or notify methods, because lock is still null at that point.
		Static.regClass(48);
		cinitclone();
	}

	public static void cinitclone() {
		waitingTrade = false;
		waitAnsB = false;
		waitingBlocking = false;
		waitingMove = false;
		waitingAction = false;
		waitingRemote = false;
		waitingItem = false;
		waitSessK = false;
		waitingTarget = false;
		waitVerL = false;
		waitingMap = false;
		waitingSkill = false;
		waitingNpc = false;
		waitingTeam = false;
		waitingBattle = false;
		waitingTick = false;
		// A new lock object is created on every call. Threads still waiting on the old lock are
		// not woken by notifies on the new one.
		lock = new Object();
	}

	public static void waitAction()
	{
        waitingAction = true;
        synchronized(lock)
        {
            try {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyAction()
    {
        // The flag test skips the notify when no action wait was announced, but the flag is set
        // before the waiter takes the lock. A notify in that gap clears the flag while the waiter
        // is not yet waiting, so the waiter runs to its full timeout.
        if(waitingAction)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingAction = false;
        }
    }

    // Returns true when woken before the timeout elapsed.
    public static boolean waitAnswer()
    {
        waitAnsB = true;
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            try {
                lock.wait(500L);
            }
            catch(InterruptedException _ex) { }
        }
        // The elapsed-time test cannot tell a real notify from a notify meant for another waiter
        // on the shared lock, or from an interrupt. Any early wake inside 500 ms counts as an
        // answer.
        if(System.currentTimeMillis() - l < 500L)
            return true;
        else
            return false;
    }

    public static void notifyAnswer()
    {
        if(waitAnsB)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitAnsB = false;
        }
    }

    public static void waitMove()
    {
        waitingMove = true;
        synchronized(lock)
        {
            try {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyMove()
    {
        if(waitingMove)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingMove = false;
        }
    }

    public static void waitItem()
    {
        waitingItem = true;
        synchronized(lock)
        {
            try {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyItem()
    {
        if(waitingItem)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingItem = false;
        }
    }

    // Waits without a timeout until notified.
    public static void waitBlocking()
    {
        waitingBlocking = true;
        synchronized(lock)
        {
            try {
                // An untimed wait can only end through a notify or interrupt. Since every notify
                // method uses the same lock, any of them, or releaseAll, ends this wait.
                lock.wait();
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyBlocking()
    {
        if(waitingBlocking)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingBlocking = false;
        }
    }

    public static void waitTarget()
    {
        waitingTarget = true;
        synchronized(lock)
        {
            try {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyTarget()
    {
        if(waitingTarget)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingTarget = false;
        }
    }

    public static void waitSkill()
    {
        waitingSkill = true;
        synchronized(lock)
        {
            try {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifySkill()
    {
        if(waitingSkill)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingSkill = false;
        }
    }

    public static void waitTrade()
    {
        waitingTrade = true;
        synchronized(lock)
        {
            try {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyTrade()
    {
        if(waitingTrade)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingTrade = false;
        }
    }

    public static void waitNpc()
    {
        waitingNpc = true;
        synchronized(lock)
        {
            try {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyNpc()
    {
        if(waitingNpc)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingNpc = false;
        }
    }

    // Returns true when woken before the timeout elapsed.
    public static boolean waitSession()
    {
        waitSessK = true;
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            try {
                lock.wait(7000L);
            }
            catch(InterruptedException _ex) { }
        }
        if(System.currentTimeMillis() - l < 7000L)
            return true;
        else
            return false;
    }

    public static void notifySession()
    {
        if(waitSessK)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitSessK = false;
        }
    }

    // Returns false if the counter did not grow while waiting.
    public static boolean waitVersion()
    {
        // The count is sampled before the wait. If Counter.current is null after the wait, the
        // method returns true whether or not anything changed.
        savedCount = Counter.current == null ? 0 : Counter.current.count;
        waitVerL = true;
        synchronized(lock)
        {
            try {
                lock.wait(3000L);
            }
            catch(InterruptedException _ex) { }
        }
        // A count that only matches the saved value is treated as no progress. For example, with
        // savedCount 4 and count 4 after the wait, it returns false; with count 5 it returns true.
        if(Counter.current != null && Counter.current.count <= savedCount)
            return false;
        else
            return true;
    }

    public static void notifyVersion()
    {
        if(waitVerL)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitVerL = false;
        }
    }

    public static void waitMap()
    {
        waitingMap = true;
        synchronized(lock)
        {
            try {
                lock.wait(3000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyMap()
    {
        if(waitingMap)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingMap = false;
        }
    }

    // Returns true when woken before the timeout elapsed.
    public static boolean waitTeam()
    {
        waitingTeam = true;
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            try {
                lock.wait(5000L);
            }
            catch(InterruptedException _ex) { }
        }
        if(System.currentTimeMillis() - l < 5000L)
            return true;
        else
            return false;
    }

    public static void notifyTeam()
    {
        if(waitingTeam)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingTeam = false;
        }
    }

    // Returns false if cancelled or timed out, true when woken in time.
    public static boolean waitBattle()
    {
        waitingBattle = true;
        // The limit is fixed at 20000 ms, so the branch below for a negative limit is never taken
        // as written.
        long abortMillis = 20000L;
        if(abortMillis < 0L)
        {
            synchronized(lock)
            {
                try {
                    lock.wait();
                }
                catch(InterruptedException _ex) { }
            }
            // The cancel flag is consumed here, and reading it resets it. Only one waiter sees a
            // given cancellation.
            if(CancelState.cancelled)
            {
                CancelState.cancelled = false;
                return false;
            }
            return true;
        }
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            try {
                lock.wait(abortMillis);
            }
            catch(InterruptedException _ex) { }
        }
        // Cancellation is checked before timing, so a cancel that arrives with the wake returns
        // false even when the wake came early.
        if(CancelState.cancelled)
        {
            CancelState.cancelled = false;
            return false;
        }
        // An early wake counts as success only when no cancel was pending. Waking at or after
        // 20000 ms returns false.
        if(System.currentTimeMillis() - l < abortMillis)
            return true;
        else
            return false;
    }

    public static void notifyBattle()
    {
        if(waitingBattle)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingBattle = false;
        }
    }

    public static void waitTick()
    {
        waitingTick = true;
        synchronized(lock)
        {
            try {
                lock.wait(500L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void notifyTick()
    {
        if(waitingTick)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            waitingTick = false;
        }
    }

    // True when every listed member is present and within distance 100 of the local player.
    public static boolean allMembersNearby() {
        boolean flag = true;
        // An empty member list returns true. A name missing from Client.members, or a member with
        // no position, makes the result false.
        for(int i = 0; i < Settings.partyNames.size(); i++)
        {
            String s = (String)Settings.partyNames.elementAt(i);
            boolean flag1 = false;
            for(int j = 0; j < Client.members.size(); j++)
            {
                PartyMember partymember = (PartyMember)Client.members.elementAt(j);
                if(!partymember.name.equals(s))
                    continue;
                // Only the first Client.members entry with a matching name is checked, because of
                // the break that follows. A later duplicate with a closer position is ignored.
                if(partymember.character != null && MathUtil.distance(Player.getInstance().posX, Player.getInstance().posY, partymember.character.posX, partymember.character.posY) <= 100)
                    flag1 = true;
                break;
            }

            if(flag1)
                continue;
            flag = false;
            break;
        }

        return flag;
    }

    // True when every listed member is present.
    public static boolean allMembersPresent() {
        boolean flag = true;
        for(int i = 0; i < Settings.partyNames.size(); i++)
        {
            String s = (String)Settings.partyNames.elementAt(i);
            boolean flag1 = false;
            for(int j = 0; j < Client.members.size(); j++)
            {
                PartyMember partymember = (PartyMember)Client.members.elementAt(j);
                if(!partymember.name.equals(s))
                    continue;
                flag1 = true;
                break;
            }

            if(flag1)
                continue;
            flag = false;
            break;
        }

        return flag;
    }

    public static void waitMembersNearby(long l) throws InterruptedException {
        if(Settings.party == null)
            return;
        long l1 = System.currentTimeMillis();
        // The limit l is in milliseconds. Each pass sleeps 2000 ms, so the real wait can run up to
        // about 2 s past l. A limit of zero or less returns after one check.
        while(!allMembersNearby() && System.currentTimeMillis() - l1 < l) 
        {
            Thread.sleep(2000L);
        }
    }

    // Polls until every listed member has a known position, or five minutes pass.
    public static void waitMembersPositioned() throws InterruptedException {
        if(Settings.party == null)
            return;
        long l = System.currentTimeMillis();
        boolean flag;
        for(;;)
        {
            flag = true;
            for(int i = 0; i < Settings.partyNames.size(); i++)
            {
                String s = (String)Settings.partyNames.elementAt(i);
                boolean flag1 = false;
                for(int j = 0; j < Client.members.size(); j++)
                {
                    PartyMember partymember = (PartyMember)Client.members.elementAt(j);
                    if(!partymember.name.equals(s))
                        continue;
                    if(partymember.character != null)
                        flag1 = true;
                    break;
                }

                if(flag1)
                    continue;
                flag = false;
                break;
            }

            // 0x493e0 is 300000 ms, which is five minutes. The deadline is checked only after a
            // full scan, so the last sleep can push the total a little past five minutes.
            if(flag || System.currentTimeMillis() - l >= 0x493e0L)
                return;
            Thread.sleep(2000L);
        }
    }

    public static void waitMembersPresent() throws InterruptedException {
        if(Settings.party == null)
            return;
        long l = System.currentTimeMillis();
        // Gives up after 60000 ms, checking every 2000 ms. With no party configured, the method
        // returns at once without checking.
        while(!allMembersPresent() && System.currentTimeMillis() - l < 60000L) 
        {
            Thread.sleep(2000L);
        }
    }

    /**
     * Waiters are woken first and the flags are cleared after. A waiter that resumes immediately
     * may briefly still see its flag set.
     */
    public static void releaseAll() {
        synchronized(lock)
        {
            lock.notifyAll();
        }
        waitingAction = false;
        waitAnsB = false;
        waitingBlocking = false;
        waitingMove = false;
        waitingItem = false;
        waitSessK = false;
        waitingTarget = false;
        waitingMap = false;
        waitingSkill = false;
        waitingTrade = false;
        waitingNpc = false;
        waitingRemote = false;
        waitVerL = false;
        waitingTeam = false;
        waitingBattle = false;
        waitingTick = false;
        // GameState.blocked is cleared before GameState.reset() is called, and that order is kept
        // here.
        GameState.blocked = false;
        GameState.reset();
    }

    public static void clears() {
		waitingBlocking = false;
		waitingMove = false;
		waitingAction = false;
		waitingRemote = false;
		waitingItem = false;
		waitingTarget = false;
		waitingSkill = false;
		waitingTrade = false;
		waitingNpc = false;
		waitAnsB = false;
		waitSessK = false;
		waitVerL = false;
		waitingMap = false;
		waitingTeam = false;
		waitingBattle = false;
		waitingTick = false;
		// Setting lock to null makes every later wait or notify that reaches a synchronized block
		// throw NullPointerException until cinitclone runs again.
		lock = null;
		savedCount = 0;
	}

}
