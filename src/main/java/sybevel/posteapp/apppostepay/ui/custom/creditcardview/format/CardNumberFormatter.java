package sybevel.posteapp.apppostepay.ui.custom.creditcardview.format;

/**
 * Formatting helpers for card numbers.
 * - Card number can have separator like " "
 * - Groups of 4 digits are joined with the separator
 * */

public class CardNumberFormatter {


    public static String	 formatWithSeparator(String creditNumber, String separator)
    {
		// Separators already present are stripped first, so reformatting formatted text gives the
		// same result.
		String replace = creditNumber.replace(separator,"");
		if(replace.length()>=4)
		{
			String s = replace.substring(0, 4);

			if(replace.length()>=8)
				s = s  + separator + replace.substring(4, 8);
			else if(replace.length()>4)
				s = s + separator + replace.substring(4);
			if(replace.length()>=12)
				s = s + separator + replace.substring(8, 12);
			else if(replace.length()>8)
				s = s  + separator + replace.substring(8);
			// Everything from index 12 on forms the last group, e.g. "1234567890123" gives "1234
			// 5678 9012 3". Past 16 characters that group grows beyond four.
			if(replace.length()>=16)
				s = s  + separator + replace.substring(12);
			else if(replace.length()>12)
				s = s  + separator + replace.substring(12);
			return s;
		}
		else
			return replace.trim();
    }


    // Pads up to three characters with "X"; any other length yields "XXX"
    public static String padWithX(String creditNumber)
	{
		String add= "";

		switch(creditNumber.length())
		{
			case 0:
				add = "XXX";
				break;
			case 1:
				add = creditNumber + "XX";
				break;
			case 2:
				add = creditNumber + "X";
				break;
			case 3:
				add = creditNumber ;
				break;
			default:
				add = "XXX";
		}
		return add;
	}
}
