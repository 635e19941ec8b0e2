package midarex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The records table and the level that Continue resumes. Each lives in record 1 of a record store
 * of its own, so both outlast a restart of the MIDlet.
 */
public class HighScores {

    /**
     * Two separate stores, so saving either value never rewrites the other.
     */
    private static final String scoresStore = "scores";
    private static final String levelStore = "level";
    private static final int places = 8;

    /**
     * Name/score pairs, best first: the name at 2i and the score at 2i+1. Places never saved are
     * filled with "noname" and 0, so there are always eight.
     */
    public static Vector getScores() {
        Vector scores = new Vector();
        byte[] data = readRecord(scoresStore);
        if (data != null) {
            try {
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
                int total = stream.readInt();
                // Reads exactly the count written by saveScores. Each pair is a UTF name followed
                // by an int score.
                for(int i=0; i!=total; ++i) {
                    scores.addElement(stream.readUTF());
                    scores.addElement(new Integer(stream.readInt()));
                }
            } catch (IOException e) {
                System.err.println(e.toString());
            }
        }

        // Padding runs after the read, so a missing store, an empty store or a short record still
        // comes out as eight pairs.
        while (scores.size()<places*2) {
            scores.addElement("noname");
            scores.addElement(new Integer(0));
        }
        return scores;
    }

    /**
     * Stores the first eight pairs. commandAction inserts a pair without removing one, so the
     * ninth falls off here.
     */
    public static void saveScores(Vector scores) {
        // An odd trailing element is ignored by the halving, and anything past eight pairs is
        // dropped. For example, 18 elements gives min(9, 8) = 8 pairs written.
        int total = Math.min(scores.size()/2, places);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream stream = new DataOutputStream(bytes);
            // Record layout: an int pair count, then for each pair a UTF name and an int score, in
            // table order.
            stream.writeInt(total);
            for(int i=0; i!=total; ++i) {
                stream.writeUTF((String)scores.elementAt(i*2));
                stream.writeInt(((Integer)scores.elementAt(i*2+1)).intValue());
            }
        } catch (IOException e) {
            System.err.println(e.toString());
        }
        writeRecord(scoresStore, bytes.toByteArray());
    }

    /**
     * 0 when no level is saved.
     */
    public static byte getSavedLevel() {
        byte[] data = readRecord(levelStore);
        if (data == null || data.length == 0)
            return 0;

        // The level is kept in one byte, so only values -128 to 127 survive a save.
        return data[0];
    }

    public static void setSavedLevel(byte level) {
        writeRecord(levelStore, new byte[]{level});
    }

    private static byte[] readRecord(String name) {
        byte[] data = null;
        try {
            // Passing true creates the store when it is absent, so a first run reads null instead
            // of failing.
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords()!=0)
                data = store.getRecord(1);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.err.println(e.toString());
        }
        return data;
    }

    private static void writeRecord(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // The first write adds the record, which takes ID 1 in a fresh store. Every later
            // write overwrites ID 1, the only record readRecord looks at.
            if (store.getNumRecords()==0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(1, data, 0, data.length);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.err.println(e.toString());
        }
    }
}
