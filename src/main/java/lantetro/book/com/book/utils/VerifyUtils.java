package lantetro.book.com.book.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 *   类名：VerifyUtils
 *   内容: 检测手机，邮箱
 */
public class VerifyUtils {
	/**
	 * 匹配手机号码
	 * 
	 * @param phone
	 * @return 如果匹配成功则返回true,否则返回false
	 */
	public static final boolean isMobile(String phone) {
		// matches() needs the whole string to fit: an optional "+digits" prefix, then 11 digits
		// starting with 1 and a second digit of 3, 4, 5, 7 or 8, such as "13812345678".
		return isMatches(phone, "(\\+\\d+)?1[34578]\\d{9}$");
	}
	
	public static final boolean isPassword(String text){
		 return isMatches(text, "^[a-zA-Z0-9]+$");
	}
	
	/**
	 * 匹配email
	 */
	public static final boolean isEmail(String text){
		// The name may hold dots and hyphens between word characters, the domain hyphens.
		return isMatches(text, "\\w+([-.]\\w+)*@\\w+(-\\w+)*\\.[a-z]+(\\.[a-z]+)?");
	}
	
	/**
	 * 匹配银行卡号
	 */
	public static final boolean isCard(String text){
		// Accepts 15 to 19 characters: a first digit 1–9, then 13–17 digits, then one letter or
		// digit.
		return isMatches(text, "[1-9]\\d{13,17}[a-zA-Z0-9]{1}");
	}
	
	
	public static final boolean isPassNumber(String text){
		// \w also allows underscore. Length must be 6–16.
		return isMatches(text, "^\\w{6,16}$");
	}
	
	private static boolean isMatches(String text,String regular){
		   Pattern pattern = Pattern.compile(regular);
		   // A null text throws NullPointerException here.
		   Matcher matcher = pattern.matcher(text);
		   
		   return matcher.matches();
	}

}
