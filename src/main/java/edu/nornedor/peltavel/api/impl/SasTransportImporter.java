/*
 * Parses a whole SAS transport file held in memory. The constructor checks the LIBRARY header, and
 * readDescriptors walks the MEMBER and NAMESTR headers to collect each variable's name, type,
 * length and position and to find where the observations start and end. readNext then steps pos
 * through the observations one obsLength at a time. All offsets are byte offsets into data.
 */
package edu.nornedor.peltavel.api.impl;

import edu.nornedor.peltavel.api.AbsFileImporter;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the first data set of a SAS transport (XPORT version 5) file: 80-byte header records, one
 * NAMESTR record per variable, then the observations packed one after another and blank-padded to
 * a whole record. Numbers are IBM floating point (2 to 8 bytes). Character values are trimmed. A
 * missing number and a blank character value are given the missing-value code.
 */
public class SasTransportImporter extends AbsFileImporter {

    static final int RECORD = 80;
    static final String HEADER = "HEADER RECORD*******";
    static final MathContext DIGITS = new MathContext(15);

    private final byte[] data;
    private final String missingValueCode;
    private final List<String> names = new ArrayList<String>();
    private final List<Integer> types = new ArrayList<Integer>();
    private final List<Integer> lengths = new ArrayList<Integer>();
    private final List<Integer> positions = new ArrayList<Integer>();
    private int obsLength;
    private int pos;
    private int end;

    public SasTransportImporter(String path, String missingValueCode) throws IOException {
        this.data = Files.readAllBytes(Paths.get(path));
        this.missingValueCode = missingValueCode;
        if (!isHeader(0, "LIBRARY")) {
            throw new IOException(path + " is not a SAS transport (XPORT) file.");
        }
        try {
            readDescriptors(path);
        } catch (RuntimeException ex) {
            throw new IOException(path + " is not a readable SAS transport (XPORT) file.", ex);
        }
    }

    private void readDescriptors(String path) throws IOException {
        int member = findHeader(RECORD, "MEMBER");
        int namestr = findHeader(member, "NAMESTR");
        if (member < 0 || namestr < 0) {
            throw new IOException(path + " holds no data set.");
        }
        int namestrLength = Integer.parseInt(text(member + 74, 4));
        int count = Integer.parseInt(text(namestr + 54, 4));
        int offset = namestr + RECORD;
        for (int i = 0; i < count; i++, offset += namestrLength) {
            types.add(readShort(offset));
            lengths.add(readShort(offset + 4));
            names.add(text(offset + 8, 8));
            positions.add(readInt(offset + 84));
            // obsLength is the furthest byte any variable reaches, so it covers every variable
            // whatever their order.
            obsLength = Math.max(obsLength, positions.get(i) + lengths.get(i));
        }
        // Rounds up to the next record boundary: descriptors ending at offset 820 put the
        // observations header at 880.
        pos = (offset + RECORD - 1) / RECORD * RECORD;
        if (!isHeader(pos, "OBS")) {
            throw new IOException(path + " has no observations header.");
        }
        pos += RECORD;
        int next = findHeader(pos, "MEMBER");
        // Without a further member, the area runs to the last whole record and drops any partial
        // trailing bytes.
        end = next < 0 ? data.length / RECORD * RECORD : next;
    }

    @Override
    public List<String> readHeader() {
        return new ArrayList<String>(names);
    }

    @Override
    public List<String> readNext() {
        // The last record is padded with blanks: an all-blank observation starting in it is padding.
        if (obsLength == 0 || pos + obsLength > end || (pos > end - RECORD && isBlank(pos, obsLength))) {
            return null;
        }
        List<String> row = new ArrayList<String>(names.size());
        for (int i = 0; i < names.size(); i++) {
            int at = pos + positions.get(i);
            // Type 2 is read as trimmed text, and an empty result becomes the missing-value code;
            // any other type is decoded as a number.
            if (types.get(i) == 2) {
                String value = text(at, lengths.get(i));
                row.add(value.length() > 0 ? value : missingValueCode);
            } else {
                row.add(number(at, lengths.get(i)));
            }
        }
        pos += obsLength;
        return row;
    }

    private String number(int at, int length) {
        long bits = 0;
        boolean restZero = true;
        // Shorter numbers are padded with zero bytes to a full 8-byte value, so a 4-byte field
        // keeps its high-order bytes in place; restZero records whether every byte after the first
        // is zero.
        for (int i = 0; i < 8; i++) {
            int b = i < length ? data[at + i] & 0xFF : 0;
            bits = (bits << 8) | b;
            restZero &= i == 0 || b == 0;
        }
        int first = data[at] & 0xFF;
        // A missing number is a first byte of '.', '_' or A to Z followed only by zeros.
        if (restZero && (first == '.' || first == '_' || (first >= 'A' && first <= 'Z'))) {
            return missingValueCode;
        }
        // Rounding to 15 significant digits and stripping zeros prints a value held as 1.0 as "1"
        // and hides the small conversion error of a fraction such as 0.1.
        return new BigDecimal(ibmToDouble(bits)).round(DIGITS).stripTrailingZeros().toPlainString();
    }

    /**
     * IBM hexadecimal floating point: a sign bit, a 7-bit exponent of 16 biased by 64 and a 56-bit
     * fraction.
     */
    static double ibmToDouble(long bits) {
        long fraction = bits & 0x00FFFFFFFFFFFFFFL;
        if (fraction == 0) {
            return 0;
        }
        int exponent = (int) ((bits >>> 56) & 0x7F);
        // Scaling the fraction by 2 to the power 4*(exponent-64)-56 applies the base-16 exponent
        // and places the binary point before the 56 fraction bits; for bits 0x4110000000000000 the
        // exponent is 65 and the fraction is 2^52, giving 2^0 = 1.
        double value = Math.scalb((double) fraction, 4 * (exponent - 64) - 56);
        return bits < 0 ? -value : value;
    }

    private boolean isHeader(int at, String kind) {
        return at >= 0 && at + RECORD <= data.length && text(at, 20).equals(HEADER) && text(at + 20, 8).equals(kind);
    }

    private int findHeader(int from, String kind) {
        for (int at = from; at >= 0 && at + RECORD <= data.length; at += RECORD) {
            if (isHeader(at, kind)) {
                return at;
            }
        }
        return -1;
    }

    private boolean isBlank(int at, int length) {
        for (int i = at; i < at + length; i++) {
            if (data[i] != ' ') {
                return false;
            }
        }
        return true;
    }

    private String text(int at, int length) {
        // ISO-8859-1 maps each byte to one character, so byte offsets and lengths carry over
        // unchanged.
        return new String(data, at, length, StandardCharsets.ISO_8859_1).trim();
    }

    private int readShort(int at) {
        // Big-endian and unsigned: bytes 0x01 0x02 give 258.
        return ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
    }

    private int readInt(int at) {
        return (readShort(at) << 16) | readShort(at + 2);
    }
}
