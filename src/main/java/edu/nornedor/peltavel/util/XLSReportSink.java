/*
 * Writes report output into an .xls workbook through the JExcelAPI (jxl) library, with the
 * workbook bound to the given stream when it is constructed. Each write goes to the current sheet,
 * so nextPage must be called before any write. Every row is appended at sheet.getRows(), the index
 * just past the last used row. Numeric strings become number cells and all other strings become
 * wrapped text cells. Nothing reaches the stream until close writes the workbook.
 */
package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.api.output.ResultsTable;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.logging.Logger;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * An XLS Report Sink for Excel
 */ 
public class XLSReportSink implements ReportSink {

    final OutputStream out;
    final WritableWorkbook workbook;
    
    /**
     * Stays null until the first nextPage call.
     */
    WritableSheet sheet;
    /**
     * Created lazily on the first text cell and then reused for every later text cell of this
     * sink.
     */
    WritableCellFormat wrapFormat;
    final Logger log = Logger.getLogger("UserConsole"); //$NON-NLS-1$

    public XLSReportSink(OutputStream out) throws IOException{
        this.out = out;
        workbook = Workbook.createWorkbook(out);
    }
    
    @Override
    public void nextPage(String name) throws IOException{
        // Excel limits sheet names to 31 characters
        if(name.length() > 31){name = name.substring(0,31);}
        log.info("Adding sheet: " + name);
        // Using the current sheet count as the index appends the new sheet after all existing
        // ones.
        sheet = workbook.createSheet(name, workbook.getNumberOfSheets());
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
        try{
            // getRows() counts the rows in use, so the label lands in column 0 of the first empty
            // row. jxl write exceptions are rethrown as IOException carrying only the message.
            sheet.addCell(new jxl.write.Label(0, sheet.getRows(), label));
        } catch(RowsExceededException ree) {
            throw new IOException(ree.getMessage());
        } catch(WriteException we) {
            throw new IOException(we.getMessage());
        }
    }

    @Override
    public void writeLine() throws IOException{
        // An empty label cell fills the row, so later getRows() calls place the next row below
        // this blank one.
        writeLine("");
    }

    @Override
    public void close() throws IOException{
        try{
            // The workbook must be written before it is closed, and the finally block closes the
            // stream even if writing fails.
            workbook.write();
            workbook.close();
        } catch(WriteException we) {
            throw new IOException(we.getMessage());
        } finally {
            out.close();
        }
    }

    private void writeNext(String [] values) throws IOException{
        // The row index is read once, so every value in the array goes into the same row.
        int rowNumber = sheet.getRows();
        try{
            if(values == null || values.length == 0){
                // An empty array still writes an empty label, so the blank row counts towards
                // getRows().
                sheet.addCell(new Label(0, rowNumber, ""));
            } else {
                for(int c = 0; c < values.length; ++c){
                    String value = values[c];


                    try {
                        // BigDecimal decides what counts as a number: "3.50" becomes the number
                        // 3.5 and "1e3" becomes 1000.0, while "12%" throws NumberFormatException
                        // and is written as text.
                        BigDecimal bd = new BigDecimal(value);
                        sheet.addCell(new jxl.write.Number(c, rowNumber, bd.doubleValue()));
                    }catch(NumberFormatException e){
                        Label l = new jxl.write.Label(c, rowNumber, value);
                        if (wrapFormat == null) {
                            // The wrap format copies the format of the first label and then turns
                            // on wrapping.
                            wrapFormat = new WritableCellFormat(l.getCellFormat());
                            wrapFormat.setWrap(true);
                        }
                        l.setCellFormat(wrapFormat);
                        sheet.addCell(l);
                    }
                }
            }
        } catch(RowsExceededException ree){
             throw new IOException(ree.getMessage());
        } catch(WriteException we) {
            throw new IOException(we.getMessage());
        }
    }
}
