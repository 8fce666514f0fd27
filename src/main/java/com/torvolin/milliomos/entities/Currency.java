/*
 * Holds one currency's id, symbol, code, display position and per-level values in public fields.
 */
package com.torvolin.milliomos.entities;

public class Currency
{
	public int id;
	public String symbol;
	public String code;
	public int[] level_values;
	public int position;

	/**
	 * Takes position before level_values, unlike the field order.
	 */
	public Currency(int id, String symbol, String code, int position, int[] level_values)
	{
		this.id = id;
		this.symbol = symbol;
		this.code = code;
		this.level_values = level_values;
		this.position = position;
	}
}
