/*
 * Holds a language's id, its name, its English name and its ISO code in public fields.
 */
package com.torvolin.milliomos.entities;

public class Language
{
	public Integer id;
	public String name;
	public String nameEnglish;
	public String isoCode;

	public Language(Integer id, String name, String nameEnglish, String isoCode) {
		this.id = id;
		this.name = name;
		this.nameEnglish = nameEnglish;
		this.isoCode = isoCode;
	}
}
