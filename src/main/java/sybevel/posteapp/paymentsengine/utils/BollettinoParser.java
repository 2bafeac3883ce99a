/*
 * Turns a scanned barcode string into a Product by reading fixed character positions, choosing the
 * layout from the length and a few marker characters. parse sends 256-character strings that
 * contain codfase=NBPA; with P1 at 64-65 to parseNbpaDocument. It sends 243-character strings with
 * PA at 51-52 to parsePaDocument, reads 50-character strings itself, and returns null for anything
 * else. Each path sets category BOL, currency EUR and a code from BollettinoCodeMapper. A
 * non-numeric amount leaves the amount at 0.
 */
package sybevel.posteapp.paymentsengine.utils;

import android.util.Log;

import sybevel.posteapp.paymentsengine.model.Product;

public class BollettinoParser {

    public static Product parse(String barcode) {

        //1) Check if PA
        if (barcode.contains("codfase=NBPA;") && barcode.length() == 256 && barcode.substring(64, 66).contentEquals("P1")) {
            return parseNbpaDocument(barcode);
        }
        else if (barcode.length() == 243 && barcode.substring(51, 53).contentEquals("PA")) {
            return parsePaDocument(barcode);
        }
        else if (barcode.length() == 50) {
            String codiceBollettino = "0";
            String numeroConto = "0";
            Long cifra = Long.parseLong("0", 10);

            codiceBollettino = barcode.substring(2, 20);

            try {
                numeroConto = barcode.substring(22, 34);
            } catch (NumberFormatException e) {
                System.out.println("NumberFormatException: " + e.getMessage());
            }

            final String cifraString = barcode.substring(36, 46);
            try {
                // Digits are stored as read with no scaling, so "0000012345" becomes 12345. A
                // non-numeric field is caught and leaves cifra at 0.
                cifra = Long.parseLong(cifraString, 10);
            } catch (NumberFormatException e) {
                System.out.println("NumberFormatException: " + e.getMessage());
            }

            String tipoBollettino = barcode.substring(47, 50);

            Product product = new Product();
            // A type such as 896 becomes code 01, and an unknown type gives an empty code.
            product.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino));
            product.setCategory("BOL");
            product.setDocType(tipoBollettino);
            product.setAmount(cifra);
            product.setCurrency("EUR");
            product.setPayeeAccount(numeroConto);
            product.setClientCode(codiceBollettino);

            android.util.Log.d("PARSATORE", "codiceBollettino = "+codiceBollettino+" - numeroConto = "+numeroConto+" cifra = , - tipoBollettino = "+tipoBollettino);

            return product;
        } else {
            return null;
        }

    }

    /**
     * Avviso PA con marcatore "codfase=NBPA;"; null se la lunghezza è 201.
     */
    public static Product parseNbpaDocument(String valoreLetto) {

        String codiceAvviso = "0";
        String numeroConto = "0";
        String importo = "0";
        String tipoBollettino = "PA";
        String codiceFiscalePA = "0";
        String codiceFiscaleUtente = "0";
        String nome = "0";
        String causale = "0";
        Long cifra = Long.parseLong("0", 10);


        // 6 + 6 + 9 + 180 is 201, so a 201-character input returns null before any field is read.
        if (valoreLetto.length() == 6 + 6 + 9 + 180)
            return null;
        // The notice code is the 18 characters at 15-32 and the account the 12 at 35-46. Both are
        // read after the other fields.
        final int codiceAvvisoBegin = 15;
        final int codiceAvvisoEnd = codiceAvvisoBegin + 18;
        final int numeroContoBegin = codiceAvvisoEnd + 2;
        final int numeroContoEnd = numeroContoBegin + 12;

        if (valoreLetto.length() == 201) {
            return null;
        }

        Product product = new Product();

        try {
            // The amount digits are the 10 characters at 49-58. The three characters at 60-62
            // follow them.
            importo = valoreLetto.substring(49, 59);
            final int  start = 60;
            final int end=start + 3;
            String valute = valoreLetto.substring(start, end);

            String codice14 = valoreLetto.substring(63, 64);

            String versione = valoreLetto.substring(64, 66);
            codiceFiscalePA = valoreLetto.substring(66, 77);
            codiceFiscaleUtente= valoreLetto.substring(77, 93);
            // A 16-character payer code that starts with 0 drops its first five characters and
            // keeps the last 11. For example, 00000 followed by an 11-digit code becomes that
            // 11-digit code.
            if (codiceFiscaleUtente.startsWith("0")) {
                codiceFiscaleUtente = codiceFiscaleUtente.substring(5, codiceFiscaleUtente.length());
            }
            // The payer name is the 40 characters at 93-132, and the reason starts right after it
            // at 133.
            final int nomeBegin = 93;
            final int nomeEnd = nomeBegin + 40;
            final int causaleBegin = nomeEnd;
            nome = valoreLetto.substring(nomeBegin, nomeEnd);
            final int causaleEnd = causaleBegin+110;
            // An input that ends before 243 makes substring throw, and the catch then takes a
            // 56-character reason at 133-188. A 256-character input from parse always fits the
            // full 110 characters.
            try {
                causale = valoreLetto.substring(causaleBegin, causaleEnd);
            }catch (Exception e){
                int retrocompCausaleEnd =  causaleBegin + 56;
                causale = valoreLetto.substring(causaleBegin, retrocompCausaleEnd);
            }
        } catch (NumberFormatException f) {
            System.out.println("NumberFormatException: " + f.getMessage());
        }

        try {
            codiceAvviso = valoreLetto.substring(codiceAvvisoBegin, codiceAvvisoEnd);
            numeroConto = valoreLetto.substring(numeroContoBegin, numeroContoEnd);
            // The notice code and account are assigned before the amount is parsed, so a
            // non-numeric amount keeps them and leaves cifra at 0.
            cifra = Long.parseLong(importo, 10);
        } catch (NumberFormatException e) {
            System.out.println("NumberFormatException: " + e.getMessage());
        }

        // The doc type here is always PA, so the mapper gives code 29.
        product.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino));
        product.setCategory("BOL");
        product.setDocType(tipoBollettino);
        product.setPaAgencyCF(codiceFiscalePA);
        product.setPayerCF(codiceFiscaleUtente);
        product.setPayerName(nome);
        product.setReason(causale);
        product.setAmount(cifra);
        product.setCurrency("EUR");
        product.setPayeeAccount(numeroConto);
        product.setPaNoticeCode(codiceAvviso);

        android.util.Log.d("PARSATORE", "codiceAvviso = "+codiceAvviso+" - numeroConto = "+numeroConto+" importo = "+importo+" - tipoBollettino = "+tipoBollettino);


        return product;

    }

    /**
     * Reads the 243-character PA layout: notice code 2-19, account 22-33, amount 36-45, version
     * 51-52, agency fiscal code 53-63, payer fiscal code 64-79, name 80-119, reason 120-229.
     */
    public static Product parsePaDocument(String valoreLetto) {

        String codiceAvviso = "0";
        String numeroConto = "0";
        String importo = "0";
        String tipoBollettino = "PA";
        String codiceFiscalePA = "0";
        String codiceFiscaleUtente = "0";
        String nome = "0";
        String causale = "0";
        Long cifra = Long.parseLong("0", 10);


        Product product = new Product();

        try {

            codiceAvviso = valoreLetto.substring(2, 20);

            numeroConto = valoreLetto.substring(22, 34);
            importo = valoreLetto.substring(36, 46);

            String tipoOperazione = valoreLetto.substring(47, 50);

            String numeroSequenza = valoreLetto.substring(50, 51);

            String versione = valoreLetto.substring(51, 53);
            codiceFiscalePA = valoreLetto.substring(53, 64);

            codiceFiscaleUtente = valoreLetto.substring(64, 80);
            // Same rule as the NBPA layout: a 16-character field that starts with 0 keeps its last
            // 11 characters.
            if (codiceFiscaleUtente.startsWith("0")) {
                codiceFiscaleUtente = codiceFiscaleUtente.substring(5, codiceFiscaleUtente.length());
            }
            nome = valoreLetto.substring(80, 120);
            causale = valoreLetto.substring(120, 230);

            // Parsed last, so a non-numeric amount leaves every text field set and the amount at
            // 0.
            cifra = Long.parseLong(importo, 10);

        } catch (NumberFormatException f) {
            System.out.println("NumberFormatException: " + f.getMessage());
        }

        // With doc type PA the mapper returns 29.
        product.setCode(BollettinoCodeMapper.mapDocTypeToCode(tipoBollettino));
        product.setCategory("BOL");
        product.setDocType(tipoBollettino);
        product.setPaAgencyCF(codiceFiscalePA);
        product.setPayerCF(codiceFiscaleUtente);
        product.setPayerName(nome);
        product.setReason(causale);
        product.setAmount(cifra);
        product.setCurrency("EUR");
        product.setPayeeAccount(numeroConto);
        product.setPaNoticeCode(codiceAvviso);

        android.util.Log.d("PARSATORE", "codiceAvviso = "+codiceAvviso+" - numeroConto = "+numeroConto+" importo = "+importo+" - tipoBollettino = "+tipoBollettino);


        return product;

    }

}
