/*
 * Formats a Date as a compact year-to-second digit string through one shared SimpleDateFormat.
 */
package com.renveno.game.archive.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
	private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	
	public static String format(Date date){
		return formatter.format(date);
	}
}
