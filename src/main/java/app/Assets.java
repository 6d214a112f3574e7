/*
 * Turns a text resource into rows of string fields: readRows reads it as UTF-8 character by
 * character, cutting lines at each newline and dropping carriage returns, and addRow trims each
 * line, skips blank and '#' lines and splits the rest on runs of spaces or tabs.
 */
package app;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads the data files shipped in the jar: plain text, one row a line, fields split by blanks or
 * tabs; empty lines and lines starting with '#' are skipped.
 */
public class Assets {

    public static String[][] readRows(String resource) {
        Vector rows = new Vector();
        try {
            InputStream in = Assets.class.getResourceAsStream(resource);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            do {
                c = reader.read();
                // End of stream also ends the line, so a last line without a newline still becomes
                // a row.
                if (c == '\n' || c == -1) {
                    addRow(rows, line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            } while (c != -1);
            reader.close();
        } catch (Exception e) {
            System.out.println("Assets.readRows() " + resource + ": " + e);
        }
        String[][] result = new String[rows.size()][];
        rows.copyInto(result);
        return result;
    }

    private static void addRow(Vector rows, String line) {
        line = line.trim();
        if (line.length() == 0 || line.charAt(0) == '#') {
            return;
        }
        Vector fields = new Vector();
        int start = -1;
        // Stepping one past the end counts as a blank and closes the last field, so "7 a  b" gives
        // 7, a, b.
        for (int i = 0; i <= line.length(); i++) {
            boolean blank = i == line.length() || line.charAt(i) == ' ' || line.charAt(i) == '\t';
            if (blank && start >= 0) {
                fields.addElement(line.substring(start, i));
                start = -1;
            } else if (!blank && start < 0) {
                start = i;
            }
        }
        String[] row = new String[fields.size()];
        fields.copyInto(row);
        rows.addElement(row);
    }
}
