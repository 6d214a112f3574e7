package app;

import java.util.Vector;

/**
 * The list every piece keeps its objects in: players, monsters, effects, steps and so on.
 */
public class ObjectList extends Vector {
}
