/*
 * Parses the whole file once in the constructor into a map from section name to a key/value map,
 * and get only looks values up. An I/O error ends parsing but keeps the values read so far. A
 * missing file throws FileNotFoundException, which is an IOException, so it just leaves the map
 * empty.
 */
package com.sydarix.hxbb;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an INI file: "[section]" lines, then "key=value" lines. Lines starting with ';' or '#'
 * are comments. A file that can't be read gives no values.
 */
public class IniFile
{
    /**
     * A repeated "[section]" header reuses the existing map, so both blocks merge into one
     * section. A later duplicate key overwrites the earlier value.
     */
    private final Map<String, Map<String, String>> m_Sections = new HashMap<String, Map<String, String>>();

    public IniFile(File file)
    {
        // Stays null until the first header, so any key=value lines before the first [section] are
        // dropped.
        Map<String, String> section = null;
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try
            {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith(";") || line.startsWith("#"))
                        continue;
                    if (line.startsWith("[") && line.endsWith("]"))
                    {
                        // Both the brackets and the inner spaces are removed, e.g. "[ main ]"
                        // becomes "main".
                        String name = line.substring(1, line.length() - 1).trim();
                        section = m_Sections.get(name);
                        if (section == null)
                        {
                            section = new HashMap<String, String>();
                            m_Sections.put(name, section);
                        }
                        continue;
                    }
                    // eq > 0 requires a non-empty key, so "=x" (eq 0) and lines with no '=' (eq
                    // -1) are ignored. The value is everything after the first '=', e.g. "a=b=c"
                    // gives key "a" and value "b=c".
                    int eq = line.indexOf('=');
                    if (section != null && eq > 0)
                    {
                        section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
            finally
            {
                // Closing in finally releases the file even when readLine throws. That
                // IOException, and any from close, is caught below.
                reader.close();
            }
        }
        catch (IOException e)
        {
            Log.e("hxbb", "IniFile " + file + ": " + e);
        }
    }

    /** The value of key in section, or "" when either is missing (the caller's sign of "not set"). */
    public String get(String section, String key)
    {
        Map<String, String> values = m_Sections.get(section);
        String value = values == null ? null : values.get(key);
        return value == null ? "" : value;
    }
}
