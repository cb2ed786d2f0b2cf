package pac1.Bean;

import java.util.regex.Pattern;

/**
 * Stand-in for the product's report utilities: only the field splitter is used here.
 */
public class rptUtilsBean {

	/**
	 * Splits on the literal delimiter, keeping empty fields.
	 */
	public static String[] strToArrayData(String str, String delimiter) {
		return str.split(Pattern.quote(delimiter), -1);
	}
}
