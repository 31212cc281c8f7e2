/*
 * Builds an .xlsx workbook in memory with Apache POI's XSSFWorkbook and writes it to the given
 * stream only on close. Unlike the jxl sink, this class tracks the current row and column itself.
 * nextPage resets the row counter, and nextRow creates the row at that counter and resets the
 * column. Every write needs a sheet from an earlier nextPage call. Numeric strings are stored as
 * numeric cells and all other strings as text cells.
 */
package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.api.output.ResultsTable;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * An XLSX Report Sink for Excel
 */
public class XLSXReportSink implements ReportSink {

    final OutputStream out;
    final XSSFWorkbook workbook;
    
    Sheet sheet;
    Row row;
    /**
     * rowNumber is the index of the next row to create in the current sheet, and colNumber is the
     * index of the next cell in the current row.
     */
    int rowNumber; int colNumber;

    final Logger log = Logger.getLogger("UserConsole"); //$NON-NLS-1$

    public XLSXReportSink(OutputStream out) throws IOException{
        this.out = out;
        workbook = new XSSFWorkbook();
    }
    
    @Override
    public void nextPage(String name) throws IOException{
        // Excel limits sheet names to 31 characters
        if(name.length() > 31){name = name.substring(0,31);}
        log.info("Adding sheet: " + name);
        sheet = workbook.createSheet(name);
        // Each new sheet starts filling at row 0.
        rowNumber = 0;
    }

    private void nextRow(){
        colNumber = 0;
        // The post-increment means the first row after nextPage is 0, the next is 1, and so on.
        row = sheet.createRow(rowNumber++);
    }

    private void writeCell(String label) {
        // The column counter moves one cell to the right per write, so the values of one array
        // fill adjacent cells left to right.
        Cell cell = row.createCell(colNumber++);
        cell.setCellValue(label);
    }

    private void writeCell(double value) {
        Cell cell = row.createCell(colNumber++);
        cell.setCellValue(value);
    }

    @Override
    public void write(final ResultsTable results, boolean includeLabel) throws IOException{
        if (includeLabel) {writeNext(new String[]{results.getLabel()});}
        List<String> rowHeaders = results.getRowHeaders();
        if (rowHeaders != null && rowHeaders.size() > 0) {writeNext(rowHeaders.toArray(new String[rowHeaders.size()]));}
        for (List<String> row : results.getData()) {
            writeNext(row.toArray(new String[row.size()]));
        }
    }

    @Override
    public void writeLine(String label) throws IOException{
        nextRow();
        writeCell(label);
    }

    @Override
    public void writeLine() throws IOException{
        // Creates a row holding one empty string cell.
        writeLine("");
    }

    @Override
    public void close() throws IOException{
        try{
            // The whole in-memory workbook is serialized here, and the finally block closes the
            // stream even if writing fails.
            workbook.write(out);
        } finally {
            out.close();
        }
    }

    private void writeNext(String [] values) throws IOException{
        // nextRow runs before the check, so an empty or null array still produces a blank row.
        nextRow();
        
        if(values != null && values.length > 0){
            for(int c = 0; c < values.length; ++c){
                String value = values[c];
                try{
                    // A string BigDecimal can parse, such as "0.25", becomes a numeric cell;
                    // anything else, such as "n/a", throws NumberFormatException and is stored as
                    // text.
                    BigDecimal bd = new BigDecimal(value);
                    writeCell(bd.doubleValue());
                }catch(NumberFormatException e){
                    writeCell(value);
                }
            }
        }
    }
}
