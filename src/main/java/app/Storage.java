package app;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps one block of bytes per name on the phone: a record store of that name holding a single
 * record (the stored settings {@code V7ProSetting} are kept this way).
 */
public class Storage {

    /**
     * Returns the bytes last saved under the name, or null when the store or its record is
     * missing or cannot be read.
     */
    public static byte[] load(String name) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, false);
            int id = firstRecordId(store);
            // A store that exists but holds no record also gives null, the same as a missing
            // store.
            return id < 0 ? null : store.getRecord(id);
        } catch (RecordStoreNotFoundException e) {
            // A missing store is the usual case before the first save, so it returns null without
            // a log line.
            return null;
        } catch (Exception e) {
            System.out.println("Storage.load() " + name + ": " + e);
            return null;
        } finally {
            // Runs on every path, including the early returns.
            close(store);
        }
    }

    /** Replaces the bytes kept under the name, creating the store on first use. */
    public static void save(String name, byte[] data) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, true);
            int id = firstRecordId(store);
            if (id < 0) {
                // Only the first save adds a record; later saves overwrite it, so the store keeps
                // a single record.
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(id, data, 0, data.length);
            }
        } catch (Exception e) {
            // A failed save is only logged; the caller is not told.
            System.out.println("Storage.save() " + name + ": " + e);
        } finally {
            close(store);
        }
    }

    /** The id of the store's one record, or -1 when it has none. */
    private static int firstRecordId(RecordStore store) throws Exception {
        if (store.getNumRecords() == 0) {
            return -1;
        }
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            return records.hasNextElement() ? records.nextRecordId() : -1;
        } finally {
            // The enumeration is released even when reading the id throws.
            records.destroy();
        }
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
                // Closing is best effort; the data was already read or written.
            }
        }
    }
}
