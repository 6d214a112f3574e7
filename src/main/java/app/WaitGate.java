package app;

/**
 * Every wait method blocks on the one shared lock, so any notify method wakes all waiters, not
 * only the matching kind. A void wait can therefore end early on an unrelated notify, and callers
 * that need a specific event must recheck their own condition. The waits that answer whether their
 * notify came (waitAnswer, waitSession, waitTeam, waitBattle) wait on until it clears their flag.
 */
public final class WaitGate {
	
	private static volatile boolean waitingTrade;
	public static volatile boolean waitingAnswer;
	private static volatile boolean waitingBlocking;
	private static volatile boolean waitingMove;
	private static volatile boolean waitingAction;
	public static volatile boolean waitingRemote;
	private static volatile boolean waitingItem;
	private static volatile boolean waitingSession;
	private static volatile boolean waitingTarget;
	private static volatile boolean waitingVersion;
	private static volatile boolean waitingMap;
	private static volatile boolean waitingSkill;
	private static volatile boolean waitingNpc;
	private static volatile boolean waitingTeam;
	private static volatile boolean waitingBattle;
	private static volatile boolean waitingTick;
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
		waitingAnswer = false;
		waitingBlocking = false;
		waitingMove = false;
		waitingAction = false;
		waitingRemote = false;
		waitingItem = false;
		waitingSession = false;
		waitingTarget = false;
		waitingVersion = false;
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
                if(waitingAction)
                    lock.wait(2000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyAction()
    {
        // The flag test skips the notify when no action wait was announced. The flag is set
        // before the waiter takes the lock; a notify in that gap clears it under the lock, and
        // the waiter, finding it cleared, does not wait.
        if(waitingAction)
        {
            synchronized(lock)
            {
                waitingAction = false;
                lock.notifyAll();
            }
        }
    }

    // Returns true when notified before the timeout elapsed.
    public static boolean waitAnswer()
    {
        waitingAnswer = true;
        long start = System.currentTimeMillis();
        synchronized(lock)
        {
            try {
                // Waits on through wakes meant for other waiters, until its own notify clears
                // the flag or the time is up.
                for(long w = 500L; waitingAnswer && w > 0L; w = start + 500L - System.currentTimeMillis())
                    lock.wait(w);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        // Only notifyAnswer or releaseAll clears the flag, so a notify meant for another waiter
        // on the shared lock, or an interrupt, does not count as an answer.
        if(!waitingAnswer)
            return true;
        else
            return false;
    }

    public static void notifyAnswer()
    {
        if(waitingAnswer)
        {
            synchronized(lock)
            {
                waitingAnswer = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitMove()
    {
        waitingMove = true;
        synchronized(lock)
        {
            try {
                if(waitingMove)
                    lock.wait(2000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyMove()
    {
        if(waitingMove)
        {
            synchronized(lock)
            {
                waitingMove = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitItem()
    {
        waitingItem = true;
        synchronized(lock)
        {
            try {
                if(waitingItem)
                    lock.wait(2000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyItem()
    {
        if(waitingItem)
        {
            synchronized(lock)
            {
                waitingItem = false;
                lock.notifyAll();
            }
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
                // method uses the same lock, any of them, or releaseAll, ends this wait. A
                // notifyBlocking that came after the flag was set has cleared it: then there is
                // nothing to wait for.
                if(waitingBlocking)
                    lock.wait();
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyBlocking()
    {
        if(waitingBlocking)
        {
            synchronized(lock)
            {
                waitingBlocking = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitTarget()
    {
        waitingTarget = true;
        synchronized(lock)
        {
            try {
                if(waitingTarget)
                    lock.wait(2000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyTarget()
    {
        if(waitingTarget)
        {
            synchronized(lock)
            {
                waitingTarget = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitSkill()
    {
        waitingSkill = true;
        synchronized(lock)
        {
            try {
                if(waitingSkill)
                    lock.wait(2000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifySkill()
    {
        if(waitingSkill)
        {
            synchronized(lock)
            {
                waitingSkill = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitTrade()
    {
        waitingTrade = true;
        synchronized(lock)
        {
            try {
                if(waitingTrade)
                    lock.wait(2000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyTrade()
    {
        if(waitingTrade)
        {
            synchronized(lock)
            {
                waitingTrade = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitNpc()
    {
        waitingNpc = true;
        synchronized(lock)
        {
            try {
                if(waitingNpc)
                    lock.wait(2000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyNpc()
    {
        if(waitingNpc)
        {
            synchronized(lock)
            {
                waitingNpc = false;
                lock.notifyAll();
            }
        }
    }

    // Returns true when notified before the timeout elapsed.
    public static boolean waitSession()
    {
        waitingSession = true;
        long start = System.currentTimeMillis();
        synchronized(lock)
        {
            try {
                for(long w = 7000L; waitingSession && w > 0L; w = start + 7000L - System.currentTimeMillis())
                    lock.wait(w);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        if(!waitingSession)
            return true;
        else
            return false;
    }

    public static void notifySession()
    {
        if(waitingSession)
        {
            synchronized(lock)
            {
                waitingSession = false;
                lock.notifyAll();
            }
        }
    }

    // Returns false if the counter did not grow while waiting.
    public static boolean waitVersion()
    {
        // The count is sampled before the wait. If Counter.current is null after the wait, the
        // method returns true whether or not anything changed.
        savedCount = Counter.current == null ? 0 : Counter.current.count;
        waitingVersion = true;
        synchronized(lock)
        {
            try {
                if(waitingVersion)
                    lock.wait(3000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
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
        if(waitingVersion)
        {
            synchronized(lock)
            {
                waitingVersion = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitMap()
    {
        waitingMap = true;
        synchronized(lock)
        {
            try {
                if(waitingMap)
                    lock.wait(3000L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyMap()
    {
        if(waitingMap)
        {
            synchronized(lock)
            {
                waitingMap = false;
                lock.notifyAll();
            }
        }
    }

    // Returns true when notified before the timeout elapsed.
    public static boolean waitTeam()
    {
        waitingTeam = true;
        long start = System.currentTimeMillis();
        synchronized(lock)
        {
            try {
                for(long w = 5000L; waitingTeam && w > 0L; w = start + 5000L - System.currentTimeMillis())
                    lock.wait(w);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        if(!waitingTeam)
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
                waitingTeam = false;
                lock.notifyAll();
            }
        }
    }

    // Returns false if cancelled or timed out, true when notified in time.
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
                    while(waitingBattle)
                        lock.wait();
                }
                catch(InterruptedException e) { Thread.currentThread().interrupt(); }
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
        long start = System.currentTimeMillis();
        synchronized(lock)
        {
            try {
                for(long w = abortMillis; waitingBattle && w > 0L; w = start + abortMillis - System.currentTimeMillis())
                    lock.wait(w);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        // Cancellation is checked before timing, so a cancel that arrives with the wake returns
        // false even when the wake came early.
        if(CancelState.cancelled)
        {
            CancelState.cancelled = false;
            return false;
        }
        // Its notify counts as success only when no cancel was pending. No notify within
        // 20000 ms returns false.
        if(!waitingBattle)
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
                waitingBattle = false;
                lock.notifyAll();
            }
        }
    }

    public static void waitTick()
    {
        waitingTick = true;
        synchronized(lock)
        {
            try {
                if(waitingTick)
                    lock.wait(500L);
            }
            catch(InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void notifyTick()
    {
        if(waitingTick)
        {
            synchronized(lock)
            {
                waitingTick = false;
                lock.notifyAll();
            }
        }
    }

    // True when every listed member is present and within distance 100 of the local player.
    public static boolean allMembersNearby() {
        boolean allNearby = true;
        // An empty member list returns true. A name missing from Client.members, or a member with
        // no position, makes the result false.
        for(int i = 0; i < Settings.partyNames.size(); i++)
        {
            String name = (String)Settings.partyNames.elementAt(i);
            boolean nearby = false;
            for(int j = 0; j < Client.members.size(); j++)
            {
                PartyMember member = (PartyMember)Client.members.elementAt(j);
                if(!member.name.equals(name))
                    continue;
                // Only the first Client.members entry with a matching name is checked, because of
                // the break that follows. A later duplicate with a closer position is ignored.
                if(member.character != null && MathUtil.distance(Player.getInstance().posX, Player.getInstance().posY, member.character.posX, member.character.posY) <= 100)
                    nearby = true;
                break;
            }

            if(nearby)
                continue;
            allNearby = false;
            break;
        }

        return allNearby;
    }

    // True when every listed member is present.
    public static boolean allMembersPresent() {
        boolean allPresent = true;
        for(int i = 0; i < Settings.partyNames.size(); i++)
        {
            String name = (String)Settings.partyNames.elementAt(i);
            boolean present = false;
            for(int j = 0; j < Client.members.size(); j++)
            {
                PartyMember member = (PartyMember)Client.members.elementAt(j);
                if(!member.name.equals(name))
                    continue;
                present = true;
                break;
            }

            if(present)
                continue;
            allPresent = false;
            break;
        }

        return allPresent;
    }

    public static void waitMembersNearby(long limit) throws InterruptedException {
        if(Settings.party == null)
            return;
        long start = System.currentTimeMillis();
        // The limit is in milliseconds. Each pass sleeps 2000 ms, so the real wait can run up to
        // about 2 s past it. A limit of zero or less returns after one check.
        while(!allMembersNearby() && System.currentTimeMillis() - start < limit) 
        {
            Thread.sleep(2000L);
        }
    }

    // Polls until every listed member has a known position, or five minutes pass.
    public static void waitMembersPositioned() throws InterruptedException {
        if(Settings.party == null)
            return;
        long start = System.currentTimeMillis();
        boolean allPositioned;
        for(;;)
        {
            allPositioned = true;
            for(int i = 0; i < Settings.partyNames.size(); i++)
            {
                String name = (String)Settings.partyNames.elementAt(i);
                boolean positioned = false;
                for(int j = 0; j < Client.members.size(); j++)
                {
                    PartyMember member = (PartyMember)Client.members.elementAt(j);
                    if(!member.name.equals(name))
                        continue;
                    if(member.character != null)
                        positioned = true;
                    break;
                }

                if(positioned)
                    continue;
                allPositioned = false;
                break;
            }

            // 0x493e0 is 300000 ms, which is five minutes. The deadline is checked only after a
            // full scan, so the last sleep can push the total a little past five minutes.
            if(allPositioned || System.currentTimeMillis() - start >= 0x493e0L)
                return;
            Thread.sleep(2000L);
        }
    }

    public static void waitMembersPresent() throws InterruptedException {
        if(Settings.party == null)
            return;
        long start = System.currentTimeMillis();
        // Gives up after 60000 ms, checking every 2000 ms. With no party configured, the method
        // returns at once without checking.
        while(!allMembersPresent() && System.currentTimeMillis() - start < 60000L) 
        {
            Thread.sleep(2000L);
        }
    }

    /**
     * The flags are cleared first and the waiters woken after, so a waiter that has set its flag
     * but not yet begun to wait does not wait at all.
     */
    public static void releaseAll() {
        waitingAction = false;
        waitingAnswer = false;
        waitingBlocking = false;
        waitingMove = false;
        waitingItem = false;
        waitingSession = false;
        waitingTarget = false;
        waitingMap = false;
        waitingSkill = false;
        waitingTrade = false;
        waitingNpc = false;
        waitingRemote = false;
        waitingVersion = false;
        waitingTeam = false;
        waitingBattle = false;
        waitingTick = false;
        synchronized(lock)
        {
            lock.notifyAll();
        }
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
		waitingAnswer = false;
		waitingSession = false;
		waitingVersion = false;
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
