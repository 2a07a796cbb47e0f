/*
 * Public-field holder for an order header: number, price as text, status, quantity, receiver,
 * province, city and town codes and names, address and invoice details; nothing validates or links
 * them.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.order;

import java.io.Serializable;

public class SaleOrderBasicPartModel implements Serializable {
	public String OrderSN;
	public String OrderPrice;
	public int SaleOrderFlowStatus;
	public int ProductQty;
	public String ReceiveMobile;
	public String ReceiveName;
	public int ProvinceSN;
	public String ProvinceName;
	public int CitySN;
	public String CityName;
	public int TownSN;
	public String TownName;
	public String Address;
	public int InvoiceType;
	public String InvoiceTitle;
	public String Stamp;
}
