/*
 * Provides the colours, the border width and the money and number formatting that the bordered
 * views use. initWithContext must run once before any view is built: until then
 * DEVICE_DENSITY_MULTIPLIER is 0, so every scaleUp returns 0, and BORDER_WIDTH keeps its fixed 2.4
 * px.
 */
package com.torvolin.milliomos.util;

import android.content.Context;
import android.graphics.Color;

import com.torvolin.milliomos.entities.Currency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Style
{
	public static final Integer BLUE_COLOR = Color.parseColor( "#3B92B9" );
	public static final Integer WHITE_COLOR = Color.parseColor( "#FCFCFC" );
	public static final Integer ORANGE_COLOR = Color.parseColor( "#F4B30E" );
	public static final Integer BLACK_COLOR = Color.parseColor( "#010101" );
	public static final Integer GREEN_COLOR = Color.parseColor( "#22AA22" );
	public static final Integer RED_COLOR = Color.parseColor( "#AA2222" );
	
	public static Float BORDER_WIDTH = 2.4f;
	
	public static Float DEVICE_DENSITY_MULTIPLIER = 0.f;
	
	public static void initWithContext(Context context)
	{
		DEVICE_DENSITY_MULTIPLIER = context.getResources().getDisplayMetrics().density;
		// The border is 3 dp expressed in pixels, e.g. density 2.0 gives 6.0 px.
		BORDER_WIDTH = 3.f *DEVICE_DENSITY_MULTIPLIER;
	}
	
	public static String formatCurrency(Integer money)
	{
		return formatCurrency( money, Settings.getInstance().currency );
	}
	
	public static String formatCurrency(Integer money, Currency currency)
	{
		if(money == null)
			money = 0;
		
		// These symbols are set explicitly, so grouping uses dots whatever the device locale is.
		// The "#,###" pattern prints no decimals, so 1234567 becomes "1.234.567", and null money
		// prints "0".
		DecimalFormatSymbols newSymbols = new DecimalFormatSymbols();
        newSymbols.setDecimalSeparator( ',' );
        newSymbols.setGroupingSeparator( '.' );
        DecimalFormat formatter = new DecimalFormat("#,###", newSymbols);
        
        // Position 2 puts the symbol after the amount; any other value puts it before.
        if(currency.position == 2)
        {
        	return formatter.format(money) + " " + currency.symbol;
        }
        else
        {
        	return currency.symbol+" "+formatter.format(money);
        }
	}
	
	public static float scaleUp(float number)
	{
		return number * DEVICE_DENSITY_MULTIPLIER;
	}
	
	public static int scaleUp(int number)
	{
		// Rounds to the nearest pixel, e.g. 25 at density 1.5 gives 37.5, which becomes 38.
		return Math.round( number * DEVICE_DENSITY_MULTIPLIER );
	}
	
	public static String formatDouble(Double number)
	{
		if(number == null)
			number = 0.0;
		
		BigDecimal result = BigDecimal.valueOf(number);
		// BigDecimal.valueOf uses the decimal text of the double, so 2.45 rounds half-up to "2.5";
		// null gives "0.0".
		result = result.setScale(1, RoundingMode.HALF_UP);
		return result.toString();
	}
	
	public static String formatFloat(Float number)
	{
		if(number == null)
			number = 0.f;
		
		// Rounds to a whole number, so 2.5 gives "3" and -2.5 gives "-2".
		int result = Math.round(number);
		return Integer.valueOf( result ).toString();
	}
}
