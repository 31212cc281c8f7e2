/*
 * Runs BatchConverter on a tab-delimited file and on a SAS transport file built in memory. It
 * reads each result back with the engine's RdsDataFile and checks its counts, attributes, cells
 * and the messages the converter logged. A handler on the UserConsole logger collects those
 * messages during each test. The convert helper sets the batch options, calls run directly and
 * keeps the files the success callback reports. The xport builder writes a transport file in
 * 80-byte records from names, lengths and row values, encoding numbers as IBM floating point.
 */
package edu.nornedor.peltavel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.nornedor.peltavel.api.beans.BatchConversion;
import edu.nornedor.peltavel.api.beans.FileConversion;
import edu.nornedor.peltavel.api.beans.Variable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rds.RdsDataFile;

/**
 * Files converted as the convert-files panel runs them, then loaded by the engine.
 */
public class BatchConverterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The messages published to UserConsole during a test, in order.
     */
    final List<String> log = new ArrayList<String>();
    final Handler handler = new Handler() {
        public void publish(LogRecord record) { log.add(record.getMessage()); }
        public void flush() { }
        public void close() { }
    };

    /**
     * The handler is added before each test and removed after it, so handlers do not pile up on
     * the one shared named logger.
     */
    @Before
    public void listen() { Logger.getLogger("UserConsole").addHandler(handler); }

    @After
    public void stopListening() { Logger.getLogger("UserConsole").removeHandler(handler); }

    /** Settings as ConvertFilesController stores them, then the converter run on its own. */
    File convert(File input, FileConversion fconv, String... couponsGiven) throws Exception {
        // The output name is the prefix, the input's base name without its extension, the suffix
        // and .rds, so data.txt becomes pre_data_out.rds in the input's folder. Exactly one file
        // must be reported.
        BatchConversion batch = new BatchConversion();
        batch.setFileConversion(fconv);
        batch.getFiles().add(input.getPath());
        batch.setTextToPrepend("pre_");
        batch.setTextToAppend("_out");
        batch.setSaveToSameLocation(true);
        fconv.getCouponsGiven().addAll(Arrays.asList(couponsGiven));
        final List<File> converted = new ArrayList<File>();
        // The anonymous subclass only records what the success callback reports; because run is
        // called directly, the list is filled once it returns.
        new BatchConverter(batch) {
            public void onCompletion(long startMillis) { }
            public void onFileConvertedSuccessfully(File file) { converted.add(file); }
        }.run();
        assertEquals(Arrays.asList(new File(input.getParentFile(), "pre_data_out.rds")), converted);
        return converted.get(0);
    }

    @Test
    public void delimitedFileBecomesRdsFile() throws Exception {
        File input = tmp.newFile("data.txt");
        // Four respondents and a trailing blank line. Record 3 has grp x, and record 4 was
        // recruited with coupon 99, which no one was given.
        Files.write(input.toPath(), ("id\tdeg\trec\tc1\tc2\tN\tgrp\n1\t5\t-1\t11\t12\t5000\t1\n"
                + "2\t3\t11\t21\t22\t5000\t2\n3\t4\t12\t-1\t-1\t5000\tx\n4\t2\t99\t-1\t-1\t5000\t1\n\n")
                .getBytes(StandardCharsets.US_ASCII));
        FileConversion fconv = new FileConversion();
        // The delimiter is given in escaped form, a backslash followed by t.
        fconv.setDelimiter("\\t");
        fconv.setMissingValueCode("-1");
        fconv.setRespondentId("id");
        fconv.setNetworkSize("deg");
        fconv.setCouponReceived("rec");
        // The population size becomes the attribute popsize, listed before grp.
        fconv.setPopulationSize("N");
        fconv.setIncludeAllVariables(true);

        File output = convert(input, fconv, "c1", "c2");
        RdsDataFile rds = new RdsDataFile(output.getPath());

        assertFalse(rds.hasAnyErrors());
        // The trailing blank line adds no record.
        assertEquals(4, rds.getSampleSize());
        assertEquals(2, rds.getNumberOfCoupons());
        assertEquals(-1, rds.getMissingData());
        assertArrayEquals(new String[] {"popsize", "grp"}, rds.getAttributeNames());
        // Record 3's x has been replaced by the missing code -1.
        assertArrayEquals(new String[] {"3", "4", "12", "-1", "-1", "5000", "-1"}, rds.getMainRdsDataStringForm()[2]);
        // Each record's recruiter as a zero-based index. Records 2 and 3 hold coupons 11 and 12 of
        // record 1, so both get 0. Record 1 is a seed and record 4's coupon 99 matches no one, so
        // both get -1.
        assertArrayEquals(new int[] {-1, 0, 0, -1}, rds.getRecByRecArr());
        assertTrue(log.contains("Warning: Unmatched recruitment code for case(s): 4"));
        assertTrue(log.contains("There was 1 data value replaced with the missing value code."));
        // The job validator sees the attributes and their values without the missing code.
        List<Variable> variables = new AnalysisValidator().loadVariables(output);
        assertEquals("popsize", variables.get(0).getName());
        // grp's valid values leave out -1 and the replaced x.
        assertEquals(Arrays.asList("1", "2"), variables.get(1).getValidValues());
    }

    @Test
    public void sasTransportFileBecomesRdsFile() throws Exception {
        File input = tmp.newFile("data.xpt");
        // Three observations of 39 bytes leave 43 blank bytes of padding in the last record, room
        // for one more observation that must not be read.
        Files.write(input.toPath(), xport(new String[] {"ID", "DEG", "REC", "C1", "GRP", "WT"},
                new int[] {8, 8, 8, 8, -3, 4},
                new Object[][] {{1, 5, null, 11, " 1", 0.5}, {2, 3, 11, null, "", -1.25}, {3, 2, null, 31, "1", 2}}));
        FileConversion fconv = new FileConversion();
        fconv.setSasImport(true);
        // Blank text values and SAS missing numbers both come out as -9.
        fconv.setMissingValueCode("-9");
        fconv.setRespondentId("ID");
        fconv.setNetworkSize("DEG");
        fconv.setCouponReceived("REC");
        fconv.setIncludeAllVariables(true);

        // Only C1 is a coupon column; ID, DEG and REC take the roles set above, which leaves GRP
        // and WT as attributes.
        RdsDataFile rds = new RdsDataFile(convert(input, fconv, "C1").getPath());

        assertFalse(rds.hasAnyErrors());
        // Three records, not four: the blank padding after them is not read as an observation.
        assertEquals(3, rds.getSampleSize());
        assertArrayEquals(new String[] {"GRP", "WT"}, rds.getAttributeNames());
        // GRP " 1" is trimmed to 1, and REC's missing number becomes -9.
        assertArrayEquals(new String[] {"1", "5", "-9", "11", "1", "0.5"}, rds.getMainRdsDataStringForm()[0]);
        // The missing C1 and the blank GRP both become -9; -1.25 fits exactly in WT's four bytes.
        assertArrayEquals(new String[] {"2", "3", "11", "-9", "-9", "-1.25"}, rds.getMainRdsDataStringForm()[1]);
        // Values already missing in the source do not count as replacements.
        assertTrue(log.contains("There were no data values replaced with the missing value code."));
    }

    /**
     * A SAS transport file of one data set. A negative length marks a character variable; a null
     * value is a missing number.
     */
    public static byte[] xport(String[] names, int[] lengths, Object[][] rows) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The library header record and the two text records after it are written as given.
        record(out, "HEADER RECORD*******LIBRARY HEADER RECORD!!!!!!!000000000000000000000000000000");
        record(out, "SAS     SAS     SASLIB  9.4     X64_10PR                        01JAN24:00:00:00");
        record(out, "01JAN24:00:00:00");
        record(out, "HEADER RECORD*******MEMBER  HEADER RECORD!!!!!!!000000000000000001600000000140");
        record(out, "HEADER RECORD*******DSCRPTR HEADER RECORD!!!!!!!000000000000000000000000000000");
        record(out, "SAS     DATA    SASDATA 9.4     X64_10PR                        01JAN24:00:00:00");
        record(out, "01JAN24:00:00:00");
        // The namestr header record carries the variable count as four digits.
        record(out, String.format("HEADER RECORD*******NAMESTR HEADER RECORD!!!!!!!000000%04d00000000000000000000", names.length));
        // Each variable gets one 140-byte namestr.
        byte[] namestrs = new byte[names.length * 140];
        int position = 0;
        for (int i = 0; i < names.length; i++) {
            int at = i * 140;
            // Type code: 2 for text, which a negative length marks, and 1 for a number.
            put(namestrs, at, lengths[i] < 0 ? 2 : 1, 2);
            // The field length in bytes, then the variable's 1-based number and its name,
            // space-padded to eight bytes.
            put(namestrs, at + 4, Math.abs(lengths[i]), 2);
            put(namestrs, at + 6, i + 1, 2);
            System.arraycopy(String.format("%-8s", names[i]).getBytes(StandardCharsets.US_ASCII), 0, namestrs, at + 8, 8);
            // The variable's byte offset within an observation is the running sum of the lengths
            // before it, so GRP starts at 32 and WT at 35.
            put(namestrs, at + 84, position, 4);
            position += Math.abs(lengths[i]);
        }
        // Six namestrs take 840 bytes, padded to 880, a multiple of 80.
        padded(out, namestrs);
        record(out, "HEADER RECORD*******OBS     HEADER RECORD!!!!!!!000000000000000000000000000000");
        ByteArrayOutputStream obs = new ByteArrayOutputStream();
        for (Object[] row : rows) {
            for (int i = 0; i < names.length; i++) {
                if (lengths[i] < 0) {
                    // Text is left-justified and space-padded to its length; only that many bytes
                    // are written, so a longer value is cut.
                    obs.write(String.format("%-" + -lengths[i] + "s", row[i]).getBytes(StandardCharsets.US_ASCII), 0, -lengths[i]);
                } else {
                    // A new array is all zeros, so a missing number is a period followed by seven
                    // zero bytes.
                    byte[] number = new byte[8];
                    if (row[i] == null) {
                        number[0] = '.';
                    } else {
                        put(number, 0, ibm(((Number) row[i]).doubleValue()), 8);
                    }
                    // A short numeric keeps only its first bytes; WT's four bytes keep the sign,
                    // the exponent and the top 24 fraction bits.
                    obs.write(number, 0, lengths[i]);
                }
            }
        }
        // Observations are packed back to back across records, and the last record is padded with
        // spaces to 80 bytes.
        padded(out, obs.toByteArray());
        return out.toByteArray();
    }

    /** IBM hexadecimal floating point of a double. */
    static long ibm(double value) {
        // Zero has no exponent to compute and is all zero bits.
        if (value == 0) {
            return 0;
        }
        // Math.getExponent gives the binary exponent e with 2^e ≤ |v| < 2^(e+1). Dividing it down
        // by 4 and adding 1 gives the base-16 exponent that puts the fraction in [1/16, 1). For
        // 0.5, e is -1 and the result is 0; for 11, e is 3 and the result is 1.
        int exponent = Math.floorDiv(Math.getExponent(value), 4) + 1;
        // Scaling by 2^(56 − 4·exponent) moves the fraction into the low 56 bits: 0.5 gives 2^55,
        // which is 0x0080000000000000.
        long fraction = (long) Math.scalb(Math.abs(value), 56 - 4 * exponent);
        // The sign goes in the top bit and the exponent, biased by 64, in the next seven: 0.5
        // becomes 0x4080000000000000 and -1.25 becomes 0xC114000000000000.
        return (value < 0 ? Long.MIN_VALUE : 0) | ((long) (exponent + 64) << 56) | fraction;
    }

    /**
     * Writes the low bytes of value big-endian: the lowest byte goes last, and each step shifts
     * value right by 8.
     */
    static void put(byte[] to, int at, long value, int bytes) {
        for (int i = bytes - 1; i >= 0; i--, value >>= 8) {
            to[at + i] = (byte) value;
        }
    }

    /**
     * One text record, space-padded to 80 bytes.
     */
    static void record(ByteArrayOutputStream out, String text) {
        padded(out, text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Pads with spaces up to the next multiple of 80; a length that is already a multiple of 80,
     * including 0, gets no padding.
     */
    static void padded(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
        for (int i = bytes.length; i % 80 != 0; i++) {
            out.write(' ');
        }
    }
}
