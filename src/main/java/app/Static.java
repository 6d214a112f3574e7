package app;

import java.util.Hashtable;

/**
 * The register of the classes that keep static state: each such class registers its id once
 * from its static initializer (Player 14, SkillData 27, the wait gates 48).
 */
public class Static {

    /** Registered ids (Integer keys) with the number of times each was registered. */
    private static final Hashtable registered = new Hashtable();

    /** Records that the class with this id has been loaded. */
    public static void regClass(int id) {
        Integer key = new Integer(id);
        Integer times = (Integer) registered.get(key);
        // A repeat registration only raises the count: the first call stores 1, a second stores 2
        // under the same key.
        registered.put(key, new Integer(times == null ? 1 : times.intValue() + 1));
    }
}
