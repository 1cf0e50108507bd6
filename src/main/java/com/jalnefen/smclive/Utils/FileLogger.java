/*
 * Static logger that writes to logcat when debugEnabled is true and appends to a text file at the
 * external storage root when the matching private file flag is true; debug and verbose differ only
 * in which file flag they check. Before each append, writeToFile rotates the file: past 1 GiB it
 * is copied to a timestamped backup with copyFile and then emptied with clearFile. I/O failures
 * are swallowed and reported to logcat only when debugEnabled is true.
 */
package com.jalnefen.smclive.Utils;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class FileLogger {
    private static String TAG = "SMCLIVE ";

    //If debugEnabled flag is true, debug message will be logged with other logging API's
    public static boolean debugEnabled = false;

    private static boolean fileLogEnabled = false;

    //For verbose Logging
    private static boolean fileLogEnabledVerbose = false;

    public static void debug(String string) {
        if (debugEnabled) {
            Log.d(TAG, "Debug: "+string);
        }
        if (fileLogEnabled) {
            writeToFile(TAG, string);
        }
    }

    public static void verbose(String string) {
        if (debugEnabled) {
            Log.d(TAG, "Debug: "+string);
        }
        if (fileLogEnabledVerbose) {
            writeToFile(TAG, string);
        }
    }

    /**
     * Without mounted external storage the message is dropped. Each entry is one line of tag, tab,
     * local time to the minute, tab, message; the file is opened in append mode per call and
     * closed again, so no handle is held between calls.
     */
    private static void writeToFile(String tag, String string) {
        try {
            String state = Environment.getExternalStorageState();
            if(Environment.MEDIA_MOUNTED.equals(state)){
                File file = new File(Environment.getExternalStorageDirectory(), "SMC_LIVE.txt");
                File fileBackup = new File(Environment.getExternalStorageDirectory(), backupFileName());

                // 1024 * 1024 * 1024 is 1073741824, which still fits in an int. The check runs
                // before appending, so the entry that triggers rotation goes into the emptied
                // file, not the backup.
                if(file.length() > 1024 * 1024 * 1024) {
                    if(debugEnabled) {
                        Log.d(tag, "Log file is > 1073741824 bytes, backup it and start new again.");
                    }
                    copyFile(file, fileBackup);

                    // clearFile leaves one space, so after rotation the file is 1 byte long.
                    clearFile(file);
                }

                if(file != null) {

                    StringBuffer logTextBuffer = new StringBuffer();

                    //Add Tag - TAG
                    logTextBuffer.append(tag+"" + "\t");

                    //Add Date-Time
                    logTextBuffer.append(DateFormat.format("MMM dd, yyyy h:mmaa", System.currentTimeMillis()));

                    //Other information
                    logTextBuffer.append("" + "\t" + string + "\n");

                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file, true);
                        // getBytes uses the platform default charset.
                        out.write(logTextBuffer.toString().getBytes());
                        out.close();
                        out = null;

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    }
                }

            }
        }
        catch(Exception e) {
            if(debugEnabled) {
                Log.d(tag, "Exception in writeToFile(): "+e.getMessage());
            }
        }


    }

    /**
     * Overwrites the destination rather than appending; a failure leaves whatever was copied so
     * far.
     */
    public static void copyFile(File source, File destination) {
        // Both streams are closed on leaving the try, also when a read or write throws.
        try (InputStream inputStream = new FileInputStream(source);
             OutputStream outputStream = new FileOutputStream(destination, false)) {
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) > 0){
                outputStream.write(buffer, 0, length);
            }
        }
        catch(Exception e) {
            if(debugEnabled) {
                Log.d(TAG, "Exception in copy(): "+e.getMessage());
            }
        }
    }

    /**
     * Opening without append truncates the file before the single space byte is written; a null
     * file is ignored.
     */
    public static void clearFile(File file) {
        try {
            if(file != null) {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(' ');
                fos.close();
            }
        }
        catch (Exception e) {
            if(debugEnabled) {
                Log.d(TAG, "Exception in removeContent(): "+e.getMessage());
            }
        }
    }

    /**
     * Named "<epoch millis>_SMC_LIVE_backup.txt", so each rotation writes a new backup file.
     */
    private static String backupFileName() {
        return Calendar.getInstance().getTimeInMillis()+"_SMC_LIVE"+"_backup.txt";
    }
}
