/*
 * Decodes a Base64 string and parses its outer DER element. Asn1Utils supplies the tag, the
 * value's length and the offset where the value starts, and only the value bytes are kept in
 * content. getContent reads that value as a run of child elements, skips the first one and returns
 * the second one's value bytes as text in the platform default charset.
 */
package sybevel.posteapp.postelibrary.utils.certificate;

import android.util.Base64;

import java.util.Arrays;

public class Certificate2 {

    /**
     * DER tag identifier
     * two digits hex representation of the first byte
     */
    private String identifier;
    /**
     * Content length
     */
    private int length;
    /**
     * Content offset
     */
    private int offset;
    /**
     * Certificate binary data
     */
    private byte[] content;

    public Certificate2(String base64) {
        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
        parseBytes(decodedString);
    }

    private void parseBytes(byte[] data) {
        identifier = Asn1Utils.readTagHex(data);
        // With a long-form length byte such as 0x82, the next two bytes hold the length: 30 82 01
        // 0A gives length 266 and offset 4.
        length = Asn1Utils.readLength(data);
        offset = Asn1Utils.readValueOffset(data);
        content = Arrays.copyOfRange(data, offset, offset + length);
    }

    /**
     * Skips the first element of the content and returns the value of the second one as text
     */
    public String getContent(){

        String t = Asn1Utils.readTagHex(content);
        int l = Asn1Utils.readLength(content);
        int offset = Asn1Utils.readValueOffset(content);
        byte [] certificateData = Arrays.copyOfRange(content, offset, offset + l);
        byte [] leftOverBytes = Arrays.copyOfRange(content, offset + l, content.length);

        String t2 = Asn1Utils.readTagHex(leftOverBytes);
        int l2 = Asn1Utils.readLength(leftOverBytes);
        int offset2 = Asn1Utils.readValueOffset(leftOverBytes);
        byte [] certificateData2 = Arrays.copyOfRange(leftOverBytes, offset2, offset2 + l2);

        return new String(certificateData2);
    }

    @Override
    public String toString() {
        return "ArcotCertificate{" +
                "identifier='" + identifier + '\'' +
                ", length=" + length +
                ", offset=" + offset +
                ", content=" + new String(content) +
                '}';
    }
}
