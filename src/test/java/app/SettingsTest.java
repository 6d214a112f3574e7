/*
 * Checks that Player.saveAuto stores the settings record and Player.cinitclone reads it back into
 * the static fields of Player and Settings. Each test starts and ends with no stored record and
 * with fresh pick, drop and use lists. The cases are a full round trip, how the lists are
 * compacted and sized, and what happens when a record is missing or cut short, or when a save
 * fails.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Settings: Player.saveAuto writes the record V7ProSetting, cinitclone reads it. */
public class SettingsTest {

    /**
     * Name of the record store that saveAuto writes and cinitclone reads.
     */
    private static final String STORE = "V7ProSetting";

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Removes any record left by an earlier test, so cinitclone can only read what this test
        // saved.
        deleteStore();
        freshLists();
    }

    @After
    public void tearDown() {
        deleteStore();
        freshLists();
        Player.autoEquip = false;
        Player.autoHeal = false;
        Player.lowGraphics = false;
        // The store was deleted just above, so cinitclone finds no record and every field returns
        // to its default before the next test.
        Player.cinitclone(); // back to the defaults
    }

    private static void deleteStore() {
        try {
            // Throws when no such store exists; that case is ignored.
            RecordStore.deleteRecordStore(STORE);
        } catch (Exception e) {
            // none stored
        }
    }

    /** The lists as a fresh start has them: ten free slots each, no use entries. */
    private static void freshLists() {
        // -1 marks a free slot, so each list is ten empty slots.
        Settings.pickItemIds = ids(-1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        Settings.dropItemIds = ids(-1, -1, -1, -1, -1, -1, -1, -1, -1, -1);
        Settings.useItemIds.removeAllElements();
        Settings.useItemDelays.removeAllElements();
    }

    private static short[] ids(int... values) {
        short[] ids = new short[values.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (short) values[i];
        }
        return ids;
    }

    @Test
    public void changedSettingsComeBackAfterSaveAndReload() {
        // The first field, the last field before the lists and the record's last field are all
        // changed, so a field read at the wrong offset fails an assert.
        Player.autoEquip = true;        // first field, no default
        Player.escapePct = 55;          // default 20
        Player.autoFight = false;       // default true
        Player.lowGraphics = true;
        Player.saveBattery = false;     // last field before the lists, default true
        // Reads back as 12, 0, 31 and then seven -1: the -1 is dropped, 0 is kept because only ids
        // below zero are skipped, and the list is filled out to ten slots.
        Settings.pickItemIds = ids(12, -1, 0, 31);
        Settings.pickMode = 2;
        Player.pickListEnabled = true;
        Settings.dropItemIds = ids(-1, 16);
        Settings.useItemIds.addElement(new Integer(12));
        Settings.useItemDelays.addElement(new Integer(1500));
        Player.autoEvent = true;        // the record's last field, default false
        Player.saveAuto();
        byte[] saved = Storage.load(STORE);

        Player.autoEquip = false;
        Player.lowGraphics = false;
        Settings.pickMode = 0;
        freshLists();
        // The in-memory values were cleared first, so the asserts below can pass only if the
        // values come from the record.
        Player.cinitclone();

        assertTrue(Player.autoEquip);
        assertEquals(55, Player.escapePct);
        assertFalse(Player.autoFight);
        assertTrue(Player.lowGraphics);
        assertFalse(Player.saveBattery);
        assertArrayEquals(ids(12, 0, 31, -1, -1, -1, -1, -1, -1, -1), Settings.pickItemIds);
        assertEquals(2, Settings.pickMode);
        assertTrue(Player.pickListEnabled);
        assertArrayEquals(ids(16, -1, -1, -1, -1, -1, -1, -1, -1, -1), Settings.dropItemIds);
        assertEquals(Arrays.asList(12), Settings.useItemIds);
        assertEquals(Arrays.asList(1500), Settings.useItemDelays);
        assertTrue(Player.autoEvent);
        // Every field read back where it was written: saving again gives the same record.
        Player.saveAuto();
        // Comparing the bytes of a second save shows that the reload put every field back where
        // saveAuto reads it.
        assertArrayEquals(saved, Storage.load(STORE));
    }

    @Test
    public void listsSkipIdsBelowZeroAndGrowToTheNextTen() {
        short[] pick = new short[25];
        for (int i = 0; i < pick.length; i++) {
            // Index 0 holds -1, index 12 holds -5 and the rest hold 100 + i. That leaves 23 ids,
            // which read back in order into 30 slots, the next multiple of ten.
            pick[i] = (short) (i == 0 ? -1 : i == 12 ? -5 : 100 + i); // 23 ids, two free slots
        }
        Settings.pickItemIds = pick;
        // With exactly ten ids the list stays at ten and does not grow to twenty.
        Settings.dropItemIds = ids(1, 2, 3, 4, 5, 6, 7, 8, 9, 10); // exactly ten
        for (int i = 0; i < 3; i++) {
            Settings.useItemIds.addElement(new Integer(10 + i));
            Settings.useItemDelays.addElement(new Integer(1000 * i));
        }
        Player.saveAuto();
        freshLists();
        Player.cinitclone();

        assertEquals(30, Settings.pickItemIds.length);
        for (int i = 0, k = 0; i < pick.length; i++) {
            if (pick[i] >= 0) {
                assertEquals(pick[i], Settings.pickItemIds[k++]);
            }
        }
        assertArrayEquals(ids(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), Settings.dropItemIds);
        assertEquals(Arrays.asList(10, 11, 12), Settings.useItemIds);
        assertEquals(Arrays.asList(0, 1000, 2000), Settings.useItemDelays);
    }

    @Test
    public void failedSaveKeepsTheRecordAndShortOrMissingRecordsKeepTheDefaults() {
        // No record: the defaults.
        Player.escapePct = 99;
        Player.autoFight = false;
        Player.cinitclone();
        assertNull(Storage.load(STORE));
        assertEquals(20, Player.escapePct);
        assertTrue(Player.autoFight);

        // A record cut inside frameCounter: autoEquip, escapePct and autoHeal are read, the rest
        // keep the defaults.
        Player.autoEquip = true;
        Player.escapePct = 77;
        Player.autoHeal = true;
        Player.frameCounter = 5;
        Player.autoFight = false;
        Player.saveAuto();
        byte[] full = Storage.load(STORE);
        // Keeps 1 + 4 + 1 + 2 bytes: autoEquip, escapePct, autoHeal and the first two bytes of
        // frameCounter. frameCounter is therefore incomplete, so it and every later field keep
        // their defaults.
        Storage.save(STORE, Arrays.copyOf(full, 1 + 4 + 1 + 2));
        Player.autoEquip = false;
        Player.autoHeal = false;
        Player.cinitclone();
        assertTrue(Player.autoEquip);
        assertEquals(77, Player.escapePct);
        assertTrue(Player.autoHeal);
        assertEquals(20, Player.frameCounter);
        assertTrue(Player.autoFight);

        // A use list with fewer delays than ids fails while writing: the stored record stays.
        Storage.save(STORE, full);
        // This adds an id with no matching delay, so the use lists differ in length and saveAuto
        // fails while writing.
        Settings.useItemIds.addElement(new Integer(12));
        Player.saveAuto();
        assertArrayEquals(full, Storage.load(STORE));
    }
}
