/*
 * Converts each input file listed in a BatchConversion into an .rds output file, one file after
 * another on whichever thread calls run. For each path, generateOutputFile derives the output
 * location, and the batch's overwrite setting decides whether an existing output is replaced or
 * the input is skipped. Each input is validated by a FileValidator, and only a valid file is
 * written through ConverterUtil. Outcomes go to the "UserConsole" logger. Subclasses supply
 * onFileConvertedSuccessfully, called after each written file, and onCompletion, called once when
 * the batch ends.
 */
package edu.nornedor.peltavel.util;

import edu.nornedor.peltavel.api.AbsFileImporter;
import edu.nornedor.peltavel.api.ConverterUtil;
import edu.nornedor.peltavel.api.FileValidator;
import edu.nornedor.peltavel.api.Messages;
import edu.nornedor.peltavel.api.PeltavelIOException;
import edu.nornedor.peltavel.api.beans.BatchConversion;
import edu.nornedor.peltavel.api.beans.FileConversion;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BatchConverter implements Runnable {

    private final Logger      log           = Logger.getLogger("UserConsole");                     //$NON-NLS-1$
    public static final String RDS_EXTENSION = ".rds";                                              //$NON-NLS-1$

    private final BatchConversion batch;

    /**
     * When false, run does not log the per-file "Converting" info line; subclasses can switch it
     * off because the field is protected.
     */
    protected boolean logFileBeingConverted = true;

    /**
     * Called once from run's finally block, whether the loop finishes, stops on interrupt or
     * throws; startMillis is the System.currentTimeMillis() value taken when run began.
     */
    public abstract void onCompletion(long startMillis);
    /**
     * Receives the output file only after it was written and its summary lines were logged; never
     * called for skipped or invalid inputs.
     */
    public abstract void onFileConvertedSuccessfully(File file);

    public BatchConverter(BatchConversion batch){
        this.batch = batch;
    }

    /**
     * A checked I/O failure on one file is logged, and the loop moves on to the next file unless
     * the thread was interrupted.
     */
    public void run(){
        long startTimestamp = System.currentTimeMillis();
        FileConversion fconv = batch.getFileConversion();
        try {
            for(String file : batch.getFiles()){
                // The interrupt flag is checked before each file, so a cancel takes effect between
                // files, not part-way through one.
                if(Thread.currentThread().isInterrupted()){
                    break;
                }
                try{
                    if(logFileBeingConverted) {
                        log.log(Level.INFO,"Converting '" + file + "'...");
                    }

                    File outputFile = generateOutputFile(file);

                    // With overwriting off, the continue skips the input before any importer is
                    // created, so the existing output stays untouched.
                    if(outputFile.exists()){
                        if(batch.isOverwriteExistingFiles()){
                            log.log(Messages.OVERWRITE_FILE_WARNING.asLogRecord(new Object[]{outputFile}));
                        } else {
                            log.log(Messages.NOT_OVERWRITING_FILE.asLogRecord(new Object[]{outputFile}));
                            continue;
                        }
                    }

                    // A new importer, converter and validator are made for each file, so the
                    // replaced-value count and validation results never carry over from one file
                    // to the next.
                    AbsFileImporter importer = AbsFileImporter.newImporter(file, fconv);
                    ConverterUtil converter = new ConverterUtil(fconv);
                    FileValidator validator = new FileValidator();
                    validator.validate(importer,file,fconv,false);
                    if(validator.isFileValid()){
                        converter.convert(validator.getHeaders(), validator.getRows(), outputFile.getCanonicalPath());
                        if(!validator.getTechnicalSeedCoupons().isEmpty()){
                            // keySet().toString() gives a bracketed list such as "[12, 40]"; the
                            // substring drops the brackets so the log reads "12, 40".
                            String technicalSeedRespondentIDs = validator.getTechnicalSeedCoupons().keySet().toString();
                            log.log(Level.WARNING,"Warning: Unmatched recruitment code for case(s): " + technicalSeedRespondentIDs.substring(1, technicalSeedRespondentIDs.length() - 1)); //$NON-NLS-1$
                        }

                        log.log(Level.INFO,"File was successfully converted and saved to: " + outputFile.getCanonicalPath()); //$NON-NLS-1$

                        // A count of zero is logged as info, while any replacement is logged as
                        // severe, with singular or plural wording for 1 versus more.
                        if(converter.getReplacedValues()==0){
                            log.log(Level.INFO,"There were no data values replaced with the missing value code.");
                        } else if(converter.getReplacedValues() == 1){
                            log.log(Level.SEVERE,"There was 1 data value replaced with the missing value code.");
                        } else {
                            log.log(Level.SEVERE,"There were " + converter.getReplacedValues() + " data values replaced with the missing value code.");
                        }

                        onFileConvertedSuccessfully(outputFile);
                    } else {
                        // An invalid file produces no output: the lines with empty cells are
                        // logged if there are any, followed by the skip warning.
                        if(!validator.getLinesWithEmptyCells().isEmpty()){
                            log.log(Messages.MISSING_CELL_VALUES.asLogRecord(new Object[]{validator.getLinesWithEmptyCells().toString()}));
                        }
                        log.warning(String.format("Skipped conversion of \"%s\" due to validation errors.", file.toString()));
                    }
                } catch(PeltavelIOException ioe) {
                    log.log(ioe.asLogRecord());
                } catch(InterruptedIOException iioe) {
                    log.log(Messages.CONVERSION_ERROR.asLogRecord(new Object[]{iioe.getMessage()}));
                    // Sets the interrupt flag again so the check at the top of the loop ends the
                    // batch before the next file.
                    Thread.currentThread().interrupt();
                } catch(IOException ioe) {
                    // Any other I/O failure is logged with its message, and the loop goes on with
                    // the next file.
                    log.log(Messages.CONVERSION_ERROR.asLogRecord(new Object[]{ioe.getMessage()}));
                }
            }
        } finally {
            onCompletion(startTimestamp);
        }
    }

    /**
     * The output name is prefix + input name passed through StringUtils.removeExtension + suffix +
     * ".rds". With prefix "pre_" and suffix "_v1", the result is "pre_" + that name + "_v1.rds".
     * It is placed beside the input or in the batch's save location.
     */
    protected File generateOutputFile(String path){
        File inputFile = new File(path);
        File parent = inputFile.getParentFile();
        // A bare file name has a null parent, so "." makes the output relative to the working
        // directory.
        if(parent == null){ parent = new File(".");} // The file has no path prepended to the filename
        String outputFileName 
                = batch.getTextToPrepend() + StringUtils.removeExtension(inputFile.getName()) + batch.getTextToAppend() 
                + RDS_EXTENSION;
        if(batch.isSaveToSameLocation()) {
            return new File(parent, outputFileName);
        }
        return new File(batch.getSaveLocation(), outputFileName);
    }
}
