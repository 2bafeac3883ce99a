package sybevel.posteapp.postelibrary.utils.certificate;

/**
 * Simple parser of ASN.1 DER encoded data
 */
public class Asn1Utils {


    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * return a two digits hex representation of the first
     * byte in data
     * Example: 90 -> "5A"
     */
    public static String readTagHex(byte[] data) {
        return byteToHex(data[0]);
    }

    /**
     * Byte 0 -> Tag
     * Byte 1 -> Lunghezza del contenuto, o numero di byte della lunghezza estesa se maggiore di 0x7F
     */
    public static int readLength(byte[] data) {
        // Short form: byte 1 is the length itself. Long form: its low 7 bits count the length
        // bytes that follow, e.g. 82 01 0A gives 266.
        int lunghezza = Integer.parseInt(byteToHex(data[1]), 16);
        if (lunghezza > 0x7F) {
            int estesa = lunghezza - 0x80;
            byte[] estesaBytes = new byte[estesa];
            for (int i = 0; i < estesa; i++) {
                estesaBytes[i] = data[i + 2];
            }
            // 0x80 gives an empty hex string and a NumberFormatException. So do lengths that do
            // not fit in an int.
            lunghezza = Integer.parseInt(toHex(estesaBytes), 16);
        }
        return lunghezza;
    }

    public static int readValueOffset(byte[] data) {
        // Must follow the same short/long rule as readLength, or the value offset and the length
        // disagree.
        int lunghezza = Integer.parseInt(byteToHex(data[1]), 16);
        int offset = 2;
        if (lunghezza > 0x7F) {
            int estesa = lunghezza - 0x80;
            offset += estesa;
        }
        return offset;
    }

    public static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // The mask stops negative bytes from sign-extending, e.g. 0xAB would otherwise index
            // far past HEX_DIGITS. Each byte yields two uppercase hex digits.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String byteToHex(byte b) {
        char[] hexChars = new char[2];
        int v = b & 0xFF;
        hexChars[0] = HEX_DIGITS[v >>> 4];
        hexChars[1] = HEX_DIGITS[v & 0x0F];
        return new String(hexChars);
    }
}
