/*
 * Publicly writable address record with names and int serial numbers for province, city and town,
 * plus an int IsDefault flag; every field is a String or int, so default serialization covers it.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.address;

import java.io.Serializable;

/**
 * 地址
 */
public class Address implements Serializable {

	public String Address;
	public String AddressSN;
	public int IsDefault;
	public String CityName;
	public int CitySN;
	public String ProvinceName;
	public int ProvinceSN;
	public String ReceiveMobile;
	public String ReceiveName;
	public String TownName;
	public int TownSN;
}
