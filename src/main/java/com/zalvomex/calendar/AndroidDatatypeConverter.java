/*
 * Supplies an XML Schema datatype converter for when the platform cannot create a DatatypeFactory,
 * built on SimpleDateFormat, the standard number parsers and Android's Base64. install() runs that
 * check once and registers an instance with DatatypeConverter only if the check fails. Date,
 * dateTime and time text goes through parse(), which trims the fractional seconds with
 * normalizeFraction() and then tries a fixed list of patterns in order. Printing goes through
 * format() in the calendar's own zone. Numbers, booleans, hex, Base64 and qualified names are
 * converted directly.
 */
package com.zalvomex.calendar;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.DatatypeConverterInterface;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import android.util.Base64;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.datatype.DatatypeFactory;

public final class AndroidDatatypeConverter implements DatatypeConverterInterface {
    /**
     * Makes install() do its check and registration at most once per process, even under
     * concurrent calls; later calls return at once, whatever the first call decided.
     */
    private static final AtomicBoolean INSTALLED = new AtomicBoolean(false);

    /**
     * Ordered from most to least detailed because SimpleDateFormat.parse(String) need not consume
     * the whole text, so a shorter pattern placed first would accept a prefix and silently drop
     * the seconds, fraction or offset. XXX accepts Z or an offset such as +02:00; patterns without
     * it read the text in the default time zone.
     */
    private static final String[] DATETIME_PATTERNS = new String[]{
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
    };
    private static final String[] DATE_PATTERNS = new String[]{
            "yyyy-MM-ddXXX",
            "yyyy-MM-dd",
    };
    /**
     * Same ordering rule: "10:15:30.250+01:00" matches the first entry, while "10:15" fails the
     * four longer ones and matches only HH:mm.
     */
    private static final String[] TIME_PATTERNS = new String[]{
            "HH:mm:ss.SSSXXX",
            "HH:mm:ssXXX",
            "HH:mm:ss.SSS",
            "HH:mm:ss",
            "HH:mm",
    };

    public static void install() {
        if (!INSTALLED.compareAndSet(false, true)) {
            return;
        }

        if (!platformConverterWorks()) {
            DatatypeConverter.setDatatypeConverter(new AndroidDatatypeConverter());
        }
    }

    private static boolean platformConverterWorks() {
        try {
            // newInstance throws when no factory implementation can be found or loaded; catching
            // Throwable also turns class-loading errors into false, which triggers the
            // replacement.
            DatatypeFactory.newInstance();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Leniency is off, so out-of-range fields such as month 13 fail a pattern instead of rolling
     * over. The first pattern that parses wins. Its instant goes into a Calendar in the default
     * zone, so an input offset shifts the instant but not the calendar's zone: "10:00:00+02:00"
     * becomes 08:00 UTC shown in local time.
     */
    private static Calendar parse(String value, String[] patterns) {
        if (value == null) {
            throw new IllegalArgumentException("null");
        }
        String trimmed = normalizeFraction(value.trim());
        for (String pattern : patterns) {
            // A fresh format for each attempt, since SimpleDateFormat keeps mutable state and is
            // not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                Date date = format.parse(trimmed);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return calendar;
            } catch (ParseException ignored) {
            }
        }
        throw new IllegalArgumentException("Unparseable datetime value: " + value);
    }

    /**
     * Pads or cuts the fractional seconds to exactly three digits, so that SSS reads milliseconds.
     */
    private static String normalizeFraction(String text) {
        int dot = text.indexOf('.');
        if (dot < 0) {
            return text;
        }
        int end = dot + 1;
        while (end < text.length() && text.charAt(end) >= '0' && text.charAt(end) <= '9') {
            end++;
        }
        if (end == dot + 1) {
            return text;
        }
        // Keeps the first three digits, padding with zeros: ".5" becomes ".500" and ".123456"
        // becomes ".123". Any text after the digits, such as an offset, is appended unchanged.
        String digits = (text.substring(dot + 1, end) + "000").substring(0, 3);
        return text.substring(0, dot + 1) + digits + text.substring(end);
    }

    @Override
    public Calendar parseDateTime(String lexicalXSDDateTime) {
        return parse(lexicalXSDDateTime, DATETIME_PATTERNS);
    }

    @Override
    public Calendar parseDate(String lexicalXSDDate) {
        return parse(lexicalXSDDate, DATE_PATTERNS);
    }

    @Override
    public Calendar parseTime(String lexicalXSDTime) {
        return parse(lexicalXSDTime, TIME_PATTERNS);
    }

    @Override
    public String printDateTime(Calendar val) {
        return format(val, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    }

    @Override
    public String printDate(Calendar val) {
        return format(val, "yyyy-MM-ddXXX");
    }

    @Override
    public String printTime(Calendar val) {
        return format(val, "HH:mm:ssXXX");
    }

    private static String format(Calendar val, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Using the calendar's own zone keeps the printed fields and offset consistent with how
        // the calendar was set.
        if (val.getTimeZone() != null) {
            format.setTimeZone(val.getTimeZone());
        }
        return format.format(val.getTime());
    }

    @Override
    public BigInteger parseInteger(String lexicalXSDInteger) {
        // Every numeric parser trims first because XML lexical values may carry surrounding
        // whitespace. A null argument fails in trim() with NullPointerException, and bad digits
        // raise NumberFormatException.
        return new BigInteger(lexicalXSDInteger.trim());
    }

    @Override
    public int parseInt(String lexicalXSDInt) {
        return Integer.parseInt(lexicalXSDInt.trim());
    }

    @Override
    public long parseLong(String lexicalXSDLong) {
        return Long.parseLong(lexicalXSDLong.trim());
    }

    @Override
    public short parseShort(String lexicalXSDShort) {
        return Short.parseShort(lexicalXSDShort.trim());
    }

    @Override
    public byte parseByte(String lexicalXSDByte) {
        return Byte.parseByte(lexicalXSDByte.trim());
    }

    @Override
    public BigDecimal parseDecimal(String lexicalXSDDecimal) {
        return new BigDecimal(lexicalXSDDecimal.trim());
    }

    @Override
    public float parseFloat(String lexicalXSDFloat) {
        return Float.parseFloat(fixSpecial(lexicalXSDFloat));
    }

    @Override
    public double parseDouble(String lexicalXSDDouble) {
        return Double.parseDouble(fixSpecial(lexicalXSDDouble));
    }

    @Override
    public long parseUnsignedInt(String lexicalXSDUnsignedInt) {
        return Long.parseLong(lexicalXSDUnsignedInt.trim());
    }

    @Override
    public int parseUnsignedShort(String lexicalXSDUnsignedShort) {
        return Integer.parseInt(lexicalXSDUnsignedShort.trim());
    }

    @Override
    public boolean parseBoolean(String lexicalXSDBoolean) {
        // Null and any text other than "true" in any case or "1" give false, so "0", "false" and
        // "yes" all read as false.
        String value = lexicalXSDBoolean == null ? "" : lexicalXSDBoolean.trim();
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * XML Schema spells infinity INF and -INF where Java's parsers expect Infinity; NaN is spelled
     * the same in both and passes through.
     */
    private static String fixSpecial(String value) {
        String trimmed = value.trim();
        if ("INF".equals(trimmed)) {
            return "Infinity";
        }
        if ("-INF".equals(trimmed)) {
            return "-Infinity";
        }
        return trimmed;
    }

    public String parseString(String lexicalXSDString) {
        return lexicalXSDString;
    }

    public String parseAnySimpleType(String lexicalXSDAnySimpleType) {
        return lexicalXSDAnySimpleType;
    }

    public String printString(String val) {
        return val;
    }

    public String printInteger(BigInteger val) {
        return val.toString();
    }

    public String printInt(int val) {
        return Integer.toString(val);
    }

    public String printLong(long val) {
        return Long.toString(val);
    }

    public String printShort(short val) {
        return Short.toString(val);
    }

    public String printByte(byte val) {
        return Byte.toString(val);
    }

    public String printDecimal(BigDecimal val) {
        return val.toString();
    }

    public String printFloat(float val) {
        return Float.toString(val);
    }

    public String printDouble(double val) {
        return Double.toString(val);
    }

    public String printBoolean(boolean val) {
        return Boolean.toString(val);
    }

    public String printUnsignedInt(long val) {
        return Long.toString(val);
    }

    public String printUnsignedShort(int val) {
        return Integer.toString(val);
    }

    public String printAnySimpleType(String val) {
        return val;
    }

    public byte[] parseBase64Binary(String lexicalXSDBase64Binary) {
        return Base64.decode(lexicalXSDBase64Binary, Base64.DEFAULT);
    }

    public String printBase64Binary(byte[] val) {
        // NO_WRAP emits one unbroken line with no inserted line breaks.
        return Base64.encodeToString(val, Base64.NO_WRAP);
    }

    @Override
    public byte[] parseHexBinary(String hex) {
        String s = hex.trim();
        final int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each character pair gives one byte, high nibble first: "1F" becomes (1 << 4) + 15 =
            // 31. Character.digit accepts both upper- and lowercase hex.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    @Override
    public String printHexBinary(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // For a byte argument %X prints the unsigned value, so -1 becomes "FF"; each byte
            // gives exactly two uppercase digits.
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    @Override
    public QName parseQName(String lexicalXSDQName, NamespaceContext nsc) {
        String trimmed = lexicalXSDQName.trim();
        // Splits at the first colon. "cal:event" looks up the namespace for "cal" and keeps that
        // prefix, while a name with no colon takes the namespace bound to the empty prefix.
        int colon = trimmed.indexOf(':');
        if (colon < 0) {
            return new QName(nsc.getNamespaceURI(""), trimmed);
        }
        String prefix = trimmed.substring(0, colon);
        String localName = trimmed.substring(colon + 1);
        return new QName(nsc.getNamespaceURI(prefix), localName, prefix);
    }

    @Override
    public String printQName(QName val, NamespaceContext nsc) {
        // When the context maps the namespace to no prefix or an empty one, only the local part is
        // printed.
        String prefix = nsc.getPrefix(val.getNamespaceURI());
        if (prefix == null || prefix.isEmpty()) {
            return val.getLocalPart();
        }
        return prefix + ":" + val.getLocalPart();
    }
}
