/*
 * Runs a shell command with Runtime.exec and collects its standard output as lines, trimming and
 * dropping blank lines by default. getProp builds a "getprop <name>" command on top of this and
 * returns the first output line, or null on any failure or empty output.
 */
package com.elvotia.gametools.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SystemProperties {

    private static final String logTag = SystemProperties.class.getSimpleName();

    private SystemProperties()
    {
        // Throwing here also blocks instantiation through reflection.
        throw new AssertionError();
    }

    public static List<String> execute(String command)
            throws IOException
    {
        return executeRaw(command, true);
    }

    public static List<String> executeRaw(String command, boolean trim)
            throws IOException
    {
        List<String> output = new ArrayList();
        BufferedReader reader = null;
        try
        {
            // exec splits the command string on whitespace; only standard output is read, until it
            // reaches end of stream.
            Process process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                // With trim, lines are trimmed and blank ones are dropped; without it, every line
                // is kept as read.
                if (trim) {
                    line = line.trim();
                    if (line.length() != 0) {
                        output.add(line);
                    }
                } else {
                    output.add(line);
                }

            }

        }
        catch (IOException e)
        {
            // Both handlers log the command, then rethrow, so callers still see the exception.
            Log.e(logTag, "IOException occurred while executing '" + command + "'.");
            throw e;
        }
        catch (SecurityException e) {
            Log.e(logTag, "SecurityException occurred while executing '" + command + "'.");
            throw e;
        } finally {
            // close() runs on both success and failure, and may itself throw IOException.
            if (reader != null) {
                reader.close();
            }
        }

        return output;
    }

    public static String getProp(String property) {
        // Null or empty names return null without running a process.
        if ((property == null) || (property.length() == 0)) {
            return null;
        }
        String result = null;

        try
        {
            List<String> lines = execute("getprop " + property);
            // Empty output makes get(0) throw IndexOutOfBoundsException, which is caught, so the
            // result is null.
            result = lines.get(0).trim();
        }
        catch (IOException ex)
        {
        }
        catch (SecurityException ex)
        {
        }
        catch (IndexOutOfBoundsException ex)
        {
        }

        return result;
    }
}
