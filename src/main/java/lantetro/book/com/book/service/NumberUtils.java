/*
 * Static number helpers for two-decimal formatting and string parsing. formatNumber uses the
 * default locale's separator, while keep2Deci forces Locale.US so that Double.valueOf can read its
 * own output back; e.g. 3.14159 becomes 3.14.
 */
package lantetro.book.com.book.service;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//数字相关的工具类
public class NumberUtils {

	public static String formatNumber(double price){
		if(price==0){
			return "0.00";
		}
		else{
			DecimalFormat df = new DecimalFormat("0.00");
			return df.format(price);
		}
	}

	public static double keep2Deci(double number){
		DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(df.format(number));
	}
	
	public static int String2Int(String string){
		return Integer.valueOf(string);
	}

	public static double String2double(String str){
		return str==null || "".equals(str)?0:Double.parseDouble(str);
	}
}
