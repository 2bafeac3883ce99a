/*
 * Maps a bill document type to a product code for BollettinoParser: 896 and 674 give 01, 123 gives
 * 02, 247 gives 13 and PA gives 29.
 */
package sybevel.posteapp.paymentsengine.utils;

public class BollettinoCodeMapper {

    public static String mapDocTypeToCode(String docType) {

        String code = "";
        // Any other value returns the empty string, and a null docType makes the switch throw
        // NullPointerException.
        switch (docType) {
            case "896":
                code = "01";
                break;
            case "674":
                code = "01";
                break;
            case "123":
                code = "02";
                break;
            case "247":
                code = "13";
                break;
            case "PA":
                code = "29";
                break;
        }
        return code;

    }

}
