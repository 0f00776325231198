/*
 * Keeps the game's saved string as record 1 of the "BasketBall" record store, written with
 * writeUTF, and caches it in memory. loadData opens the store once to read or create that record,
 * then closes it. saveData writes record 1, opening and closing the store itself when none is
 * open, and updates the cache only after the write succeeds.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class RecordStorage {
    private static boolean loaded = false;
    private static String cachedData;
    private static RecordStore store;

    private RecordStorage() {}

    /**
     * Once loaded, this only reopens the store and leaves it open for the caller to use and close.
     */
    private static void openStore() {
        try {
            store = RecordStore.openRecordStore("BasketBall", true);

            if(loaded)
            {
                return;
            }
            // An empty store gets the default string as its first record, which a record store
            // numbers 1, the ID the other branches read and write.
            if(store.getNumRecords() == 0) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                try {
                    byte[] b;
                    try {
                        cachedData = "A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0";
                        dos.writeUTF(cachedData);
                        b = baos.toByteArray();
                        dos.close();
                    } catch (IOException e) { throw new RecordStoreException(); }
                    store.addRecord(b, 0, b.length);
                } catch(RecordStoreException e) {
                    // On failure the store is closed, but the default stays cached and loaded is
                    // still set below.
                    closeStore();
                }
            } else {
                byte[] bt = store.getRecord(1);
                if(bt != null)
                {
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(bt);
                        DataInputStream dis = new DataInputStream(bais);
                        cachedData = dis.readUTF();
                        dis.close();
                        // An empty stored string is replaced by the default, both in the cache and
                        // in the store.
                        if(cachedData.equals("")){
                            cachedData = "A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0";
                            saveData("A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0");
                        }
                    } catch (IOException ioe) {}
                }
            }

            loaded = true;
        } catch(RecordStoreException rse) {
            System.out.println(rse);
        }
    }

    private static void closeStore() {
        if(store != null) {
            try { store.closeRecordStore(); } catch(RecordStoreException rse) {}
            store = null;
        }
    }

    static void saveData(String myData) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos;
            byte[] b;
            try {
                dos = new DataOutputStream(baos);
                // writeUTF fails when the encoded string exceeds 65535 bytes. That and any store
                // error are only logged, and the old cache stays.
                dos.writeUTF(myData);
                b = baos.toByteArray();
                dos.close();
            } catch(IOException e) { throw new RecordStoreException(); }

            if(store == null) {
                openStore();
                store.setRecord(1, b, 0, b.length);
                closeStore();
            }
            else
            {
                store.setRecord(1, b, 0, b.length);
            }

        } catch (RecordStoreException rse) { System.out.println(rse); return; }

        cachedData = myData;
    }

    static String loadData() {
        if(!loaded){
            openStore();
            closeStore();
        }
        return cachedData;
    }
}
