/*
 * Holds a region's id, names and ISO code, plus the ids of its currency and language.
 * RankListAdapter uses moneyId to choose the currency for formatting.
 */
package com.torvolin.milliomos.entities;

public class Region
{
	public Integer id;
	public String name;
	public String nameEnglish;
	public Integer moneyId;
	public Integer langId;
	public String isoCode;

	public Region(Integer id, String name, String nameEnglish, Integer moneyId, Integer langId, String isoCode) {
		this.id = id;
		this.name = name;
		this.nameEnglish = nameEnglish;
		this.moneyId = moneyId;
		this.langId = langId;
		this.isoCode = isoCode;
	}
}
