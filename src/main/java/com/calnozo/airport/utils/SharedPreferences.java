/*
 * Stores preferences in a record store named prefs, one record per key, each holding the bytes of
 * the key, a comma, then the value as text. Getters scan the records for the key and parse the
 * text, returning the default when nothing matches. The Editor writes each change straight into
 * the store, replacing the key's record or appending a new one, so commit has nothing left to do.
 */
package com.calnozo.airport.utils;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

//This class replicates the Android SharedPreferences with RecordStorage
public class SharedPreferences
{

    private RecordStore rs;
    private Editor editor;

    public SharedPreferences()
    {
        try
        {
            rs = RecordStore.openRecordStore("prefs", true);
            editor = new Editor();
        } catch (Exception e)
        {
            System.err.println("error with recordstore");
        }
    }

    public boolean getBoolean(String key, boolean def)
    {
        String res = fetchResult(key);
        if (res.length() == 0)
        {
            return def;
        }
        // Any stored text other than exactly true reads as false.
        return res.equals("true");
    }

    public long getLong(String key, long def)
    {
        String res = fetchResult(key);
        if (res.length() == 0)
        {
            return def;
        }
        return Long.parseLong(res);
    }

    public int getInt(String key, int def)
    {
        String res = fetchResult(key);
        if (res.length() == 0)
        {
            return def;
        }
        // Stored text that is not a number makes parseInt throw NumberFormatException out of this
        // method.
        return Integer.parseInt(res);
    }

    public Editor edit()
    {
        return editor;
    }

    /**
     * Compares the text before the first comma of each record, visiting IDs 1 to getNumRecords(),
     * and returns the matching ID; 0 means no match or a failed read.
     */
    private int findResultIndex(String key)
    {
        try
        {
            String currentitem;
            for (int id = 1; id <= rs.getNumRecords(); id++)
            {
                currentitem = new String(rs.getRecord(id));
                int index = currentitem.indexOf(",");
                if (currentitem.substring(0, index).equals(key))
                {
                    return id;
                }
            }
        } catch (Exception ex)
        {
            //report no record found
        }

        return 0;
    }

    /**
     * Returns the text after the first comma, so a value may itself contain commas; the empty
     * result means no match, so a stored empty value also reads as absent.
     */
    private String fetchResult(String key)
    {
        try
        {
            String currentitem;
            for (int id = 1; id <= rs.getNumRecords(); id++)
            {
                currentitem = new String(rs.getRecord(id));
                int index = currentitem.indexOf(",");
                if (currentitem.substring(0, index).equals(key))
                {
                    return currentitem.substring(currentitem.indexOf(",") + 1);
                }
            }
        } catch (Exception ex)
        {
            //return empty string
        }
        return "";
    }

    /**
     * Inner class, so its methods use the outer store and getters directly.
     */
    public class Editor
    {

        /**
         * Reads sound and language before closing, since the store is then deleted, reopened empty
         * and only those values written back; music_on takes the sound value, not its own.
         */
        public void clearAll()
        {
            try
            {
                //Closes current RS.
                //Deletes RS.
                //Creates new RS.
                //
                //Put Language Values Back In.
                //Put Sound Back In.

                boolean isSoundOn = getBoolean("sound_on", true);
                int lang = getInt("language", 0);
                try
                {
                    // A store that is already closed is ignored here so deletion still proceeds.
                    rs.closeRecordStore();
                } catch (RecordStoreNotOpenException e)
                {
                }

                RecordStore.deleteRecordStore("prefs");
                rs = RecordStore.openRecordStore("prefs", true);
                putBoolean("sound_on", isSoundOn);
                putBoolean("music_on", isSoundOn);
                putInt("language", lang);
            } catch (RecordStoreNotOpenException e)
            {
                System.out.println("rs not open");
            } catch (RecordStoreException e)
            {
                System.out.println("other rs");
            } catch (Exception e)
            {
                System.out.println("rs error");
            }
        }

        public void commit()
        {
            // putString has already written every change, so nothing remains to flush.
            return;
        }

        public void putBoolean(String key, boolean value)
        {
            if (value == true)
            {
                putString(key, "true");
            } else
            {
                putString(key, "false");
            }
        }

        public void putLong(String key, long value)
        {
            putString(key, Long.toString(value));
        }

        public void putInt(String key, int value)
        {
            putString(key, Integer.toString(value));
        }

        /**
         * Example: putInt("language", 2) stores language,2, overwriting the ID that
         * findResultIndex found, or appending when it returned 0.
         */
        public void putString(String key, String value)
        {
            try
            {
                int index;
                byte[] toHold = (key + "," + value).getBytes();
                if ((index = findResultIndex(key)) == 0)
                {
                    rs.addRecord(toHold, 0, toHold.length);
                } else
                {
                    rs.setRecord(index, toHold, 0, toHold.length);
                }
            } catch (Exception ex)
            {
                System.err.println("error with recordstore");
            }
        }
    }
}
