/*
 * Receiving address held in private fields behind plain get/set pairs; no setter validates or
 * trims its input. Every field is a String or int, so default Java serialization covers the whole
 * object.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member.address;

import java.io.Serializable;

/**
 * 收货地址
 */
public class Address1 implements Serializable {

	private String Address;
	private String CellPhone;
	/**
	 * IsDefault is a String here, while Address holds it as an int, so code that reads the flag
	 * cannot be shared between the two types without converting.
	 */
	private String IsDefault;
	private int RegionId;
	private String ShipTo;
	/**
	 * ShippingId, RegionId and UserId default to 0 when never set.
	 */
	private int ShippingId;
	private String TelPhone;
	private int UserId;
	private String Zipcode;

	public void setShippingId(int ShippingId) {
		this.ShippingId = ShippingId;
	}

	public int getShippingId() {
		return this.ShippingId;
	}

	public void setRegionId(int RegionId) {
		this.RegionId = RegionId;
	}

	public int getRegionId() {
		return this.RegionId;
	}

	public void setUserId(int UserId) {
		this.UserId = UserId;
	}

	public int getUserId() {
		return this.UserId;
	}

	public void setIsDefault(String IsDefault) {
		this.IsDefault = IsDefault;
	}

	public String getIsDefault() {
		return this.IsDefault;
	}

	public void setShipTo(String ShipTo) {
		this.ShipTo = ShipTo;
	}

	public String getShipTo() {
		return this.ShipTo;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getAddress() {
		return this.Address;
	}

	public void setZipcode(String Zipcode) {
		this.Zipcode = Zipcode;
	}

	public String getZipcode() {
		return this.Zipcode;
	}

	public void setTelPhone(String TelPhone) {
		this.TelPhone = TelPhone;
	}

	public String getTelPhone() {
		return this.TelPhone;
	}

	public void setCellPhone(String CellPhone) {
		this.CellPhone = CellPhone;
	}

	public String getCellPhone() {
		return this.CellPhone;
	}
}
