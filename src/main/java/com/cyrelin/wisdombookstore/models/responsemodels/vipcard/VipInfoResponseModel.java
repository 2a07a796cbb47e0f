/*
 * Holds a list of member-card records, each a VipInfoResult with card, contact, location, validity
 * and cpts values behind getters and setters. Accessors store and return fields as given, with no
 * checks, so unset ints read 0, strings null and the flag false.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.vipcard;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.io.Serializable;
import java.util.List;

public class VipInfoResponseModel extends BaseModel implements Serializable {

	public List<VipInfoResult> result;

	/**
	 * As an inner class, each VipInfoResult keeps a reference to its enclosing
	 * VipInfoResponseModel, and Java serialization writes that outer object along with it, so
	 * serializing one record also writes the outer model and its list.
	 */
	public class VipInfoResult implements Serializable {
		private int id;
		private String card_no;
		private String username;
		private int cardcount;
		private String mobile;
		private String birthday;
		private String email;
		private String ssn;
		private int sex;
		/**
		 * location_p, location_c and location_a are three separate strings; nothing here checks
		 * them against each other or against address.
		 */
		private String location_p;
		private String location_c;
		private String location_a;
		private String address;
		/**
		 * validity is a string and isvalidity a separate boolean; each setter changes only its own
		 * field, so neither is derived from the other.
		 */
		private String validity;
		/**
		 * cpts and use_cpts are separate counters; no remaining value is computed here, and
		 * nothing stops use_cpts from exceeding cpts.
		 */
		private int cpts;
		private int use_cpts;
		private boolean isvalidity;

		public void setId(int id) {
			this.id = id;
		}

		public void setCard_no(String card_no) {
			this.card_no = card_no;
		}

		public void setUsername(String username) {
			this.username = username;
		}


		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public void setSsn(String ssn) {
			this.ssn = ssn;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setLocation_p(String location_p) {
			this.location_p = location_p;
		}

		public void setLocation_c(String location_c) {
			this.location_c = location_c;
		}

		public void setLocation_a(String location_a) {
			this.location_a = location_a;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setValidity(String validity) {
			this.validity = validity;
		}

		public void setCpts(int cpts) {
			this.cpts = cpts;
		}

		public void setUse_cpts(int use_cpts) {
			this.use_cpts = use_cpts;
		}

		public int getId() {
			return id;
		}

		public String getCard_no() {
			return card_no;
		}

		public String getUsername() {
			return username;
		}

		public String getMobile() {
			return mobile;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getEmail() {
			return email;
		}

		public String getSsn() {
			return ssn;
		}

		public int getSex() {
			return sex;
		}

		public String getLocation_p() {
			return location_p;
		}

		public String getLocation_c() {
			return location_c;
		}

		public String getLocation_a() {
			return location_a;
		}

		public String getAddress() {
			return address;
		}

		public String getValidity() {
			return validity;
		}

		public int getCpts() {
			return cpts;
		}

		public int getUse_cpts() {
			return use_cpts;
		}

		public void setCardcount(int cardcount) {
			this.cardcount = cardcount;
		}

		public int getCardcount() {
			return cardcount;
		}

		public void setIsvalidity(boolean isvalidity) {
			this.isvalidity = isvalidity;
		}

		/**
		 * Uses the get prefix for a boolean and returns false until setIsvalidity is called.
		 */
		public boolean getIsvalidity() {
			return isvalidity;
		}
	}
}
