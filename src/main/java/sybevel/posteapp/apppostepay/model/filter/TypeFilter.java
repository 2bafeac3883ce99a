/*
 * Turns a direction value into the sign pair that bounds movements: IN gives + to +, OUT gives -
 * to -, and ALL gives - to +.
 */
package sybevel.posteapp.apppostepay.model.filter;

public class TypeFilter extends IntegerFilter {


    public TypeFilter(int value) {
        super(value);
        active = true;
    }

    public static final int ALL = 0;
    public static final int IN = 1;
    public static final int OUT = 2;
    private String segnoDa = "-";
    private String segnoA = "+";

    public String getSegnoDa() {
        // For any value other than these three, the field keeps its last sign, which starts as -
        // here and as + in getSegnoA.
        if(value == IN){
            segnoDa = "+";
        }
        if(value == OUT || value == ALL){
            segnoDa = "-";
        }
        return segnoDa;
    }

    public String getSegnoA() {
        if(value == IN || value == ALL){
            segnoA = "+";
        }
        if(value == OUT){
            segnoA = "-";
        }
        return segnoA;
    }
}
