/*
 * Builds small DynaResultsTable reports and writes them through the CSV, console and XLS report
 * sinks, checking the text or cells each one produces. nextRow opens a row, addCell and addCells
 * fill it, and discardRow drops the open row. Each sink takes the finished table in one write
 * call, and close ends its output.
 */
package edu.nornedor.peltavel.api.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.nornedor.peltavel.util.CSVReportSink;
import edu.nornedor.peltavel.util.ConsoleReportSink;
import edu.nornedor.peltavel.util.XLSReportSink;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DynaResultsTableTest {

    /** A table built row by row and written through the CSV report sink. */
    @Test
    public void reportWrittenThroughCsvSink() throws Exception {
        DynaResultsTable table = new DynaResultsTable();
        table.setLabel("Table 1: Prevalence");
        table.addHeader("Group");
        table.addHeader("Estimate");
        table.nextRow();
        table.addCells("1", "0.25");
        table.nextRow();
        // discardRow drops this row, so it never reaches the output.
        table.addCell("dropped");
        table.discardRow();
        // Two nextRow calls back to back leave an empty row, which is written as a blank line.
        table.nextRow();
        table.nextRow();
        // A third cell makes this row wider than the two headers.
        table.addCells("2", "0.75", "n/a");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CSVReportSink sink = new CSVReportSink(bytes);
        sink.write(table, true);
        sink.close();

        // Every value is quoted, every row ends in a line feed, and the label comes first on its
        // own line.
        assertEquals("\"Table 1: Prevalence\"\n\"Group\",\"Estimate\"\n\"1\",\"0.25\"\n\n\"2\",\"0.75\",\"n/a\"\n",
                bytes.toString());
        // The widest row has three cells; shorter rows are padded with null, as the first data row
        // shows.
        assertEquals(3, table.getMaxColSize());
        assertArrayEquals(new Object[] { "1", "0.25", null }, table.getDataTable()[0]);

        // the console sink writes the same rows to standard output, which its close flushes
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer here and restored in finally, so later tests
        // print normally.
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(console));
        try {
            ConsoleReportSink consoleSink = new ConsoleReportSink();
            consoleSink.write(table, true);
            consoleSink.close();
        } finally {
            System.setOut(stdout);
        }
        // Console and CSV output must match exactly.
        assertEquals(bytes.toString(), console.toString());
    }

    /** In an XLS report, text cells wrap and numbers are written as numbers. */
    @Test
    public void xlsTextCellsWrapAndNumbersStayNumbers() throws Exception {
        DynaResultsTable table = new DynaResultsTable();
        table.setLabel("Table 1");
        table.addHeader("Group");
        table.addHeader("Estimate");
        table.nextRow();
        table.addCells("male", "0.25");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XLSReportSink sink = new XLSReportSink(bytes);
        // A page is opened before writing; the sheet it creates is sheet 0.
        sink.nextPage("p");
        sink.write(table, true);
        sink.close();

        jxl.Sheet sheet = jxl.Workbook.getWorkbook(new ByteArrayInputStream(bytes.toByteArray())).getSheet(0);
        // jxl takes the column first, then the row. Row 2 is the first data row, below the label
        // and header rows.
        assertTrue(sheet.getCell(0, 2).getCellFormat().getWrap());
        // 0.25 reads back as a NumberCell with an exact value, checked with zero tolerance.
        assertEquals(0.25, ((jxl.NumberCell) sheet.getCell(1, 2)).getValue(), 0);
    }
}
