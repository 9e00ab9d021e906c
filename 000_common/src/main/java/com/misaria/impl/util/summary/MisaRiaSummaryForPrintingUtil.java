/*
 * Builds plain-text tables for console output. getRunningServersSummary turns each server into a
 * row of five strings through getRow and puts the shared header row first. getTableSummary then
 * sizes each column to its widest cell and draws the rows between "+---+" separator lines, with
 * one extra separator under the header.
 */
package com.misaria.impl.util.summary;

import com.misaria.impl.util.summary.exception.MisaRiaSummaryUtilException;
import com.misaria.interfaces.server.MisaRiaServer;
import com.misaria.interfaces.server.jnative.MisaRiaNativeServer;

import java.util.ArrayList;
import java.util.List;

public final class MisaRiaSummaryForPrintingUtil {

    /**
     * Five columns; getRow always returns exactly five cells to match.
     */
    private static final String[] HEADERS = {"name", "type", "port", "active threads", "max threads"};

    private MisaRiaSummaryForPrintingUtil() {
    }

    /**
     * A text table with one row per server. Servers that are not native servers show their class
     * name and no further details.
     */
    public static String getRunningServersSummary(MisaRiaServer[] misaRiaServers) throws MisaRiaSummaryUtilException {
        // A null array is rejected. An empty array still yields a table holding only the header
        // row.
        if (misaRiaServers == null) {
            throw new MisaRiaSummaryUtilException("there are no servers to summarize");
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(HEADERS);
        for (MisaRiaServer misaRiaServer : misaRiaServers) {
            rows.add(getRow(misaRiaServer));
        }
        return getTableSummary("running servers:", rows);
    }

    /**
     * A text table under the given title; the first row holds the column headers.
     */
    public static String getTableSummary(String title, List<String[]> rows) {
        // The column count is taken from the first row, so rows must be non-empty and no row may
        // have more cells than the header.
        int[] widths = new int[rows.get(0).length];
        for (String[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                // Example: "name" has length 4, so a server named "alpha-server" (12) makes the
                // column 12 wide.
                widths[i] = Math.max(widths[i], row[i].length());
            }
        }
        StringBuilder separator = new StringBuilder("+");
        for (int width : widths) {
            // width + 2 leaves room for the single space on each side of a cell; a width of 4
            // gives "------+".
            separator.append("-".repeat(width + 2)).append('+');
        }
        StringBuilder summary = new StringBuilder(title).append(System.lineSeparator());
        summary.append(separator).append(System.lineSeparator());
        for (int r = 0; r < rows.size(); r++) {
            String[] row = rows.get(r);
            summary.append('|');
            for (int i = 0; i < row.length; i++) {
                // %-Ns left-aligns and pads to the column width; "port" in a 5-wide column becomes
                // "| port  |".
                summary.append(' ').append(String.format("%-" + widths[i] + "s", row[i])).append(" |");
            }
            summary.append(System.lineSeparator());
            // Only the header row gets a separator beneath it.
            if (r == 0) {
                summary.append(separator).append(System.lineSeparator());
            }
        }
        // The closing separator has no trailing line separator.
        summary.append(separator);
        return summary.toString();
    }

    private static String[] getRow(MisaRiaServer misaRiaServer) throws MisaRiaSummaryUtilException {
        if (misaRiaServer == null) {
            throw new MisaRiaSummaryUtilException("servers array contains a null server");
        }
        if (!(misaRiaServer instanceof MisaRiaNativeServer)) {
            // Other server kinds show only their simple class name, with "-" in the remaining
            // columns.
            return new String[]{misaRiaServer.getClass().getSimpleName(), "-", "-", "-", "-"};
        }
        MisaRiaNativeServer misaRiaNativeServer = (MisaRiaNativeServer) misaRiaServer;
        // A missing entry-point type is shown as "-".
        String type = misaRiaNativeServer.getMisaRiaEntryPointType() == null ? "-"
                : misaRiaNativeServer.getMisaRiaEntryPointType().getName();
        // String.valueOf turns a null name into the text "null" instead of failing.
        return new String[]{String.valueOf(misaRiaNativeServer.getName()), type,
                String.valueOf(misaRiaNativeServer.getPort()),
                String.valueOf(misaRiaNativeServer.getActiveThreads()),
                String.valueOf(misaRiaNativeServer.getMaxAvailableThreads())};
    }
}
