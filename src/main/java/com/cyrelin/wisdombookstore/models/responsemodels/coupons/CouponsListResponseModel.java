/*
 * Paged coupon-list reply. The public result field holds a CouponsListResult with a record count
 * and a list of CouponsListData rows, each describing one coupon's ids, names, threshold texts,
 * validity window, counts and status. Unlike the cart load model, result has no accessors, while
 * the inner types keep private fields behind getters and setters. Both inner classes are
 * non-static, so constructing one from outside needs an enclosing instance.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.coupons;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

public class CouponsListResponseModel extends BaseModel {

    /**
     * Public and null until assigned, so readers must check it before calling getData or
     * getTotalRecords.
     */
    public CouponsListResult result;

    public class CouponsListResult {
        /**
         * Set separately from Data, so the count need not equal the list size.
         */
        private int TotalRecords;

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

        public int getTotalRecords() {
            return TotalRecords;
        }

        /**
         * Stored by reference: setData and getData pass the same list object through without
         * copying.
         */
        private List<CouponsListData> Data;

        public void setData(List<CouponsListData> Data) {
            this.Data = Data;
        }

        public List<CouponsListData> getData() {
            return Data;
        }

    }

    public class CouponsListData {
        private int id;
        private int category_id;
        private String name;
        private String bookcity;
        private String shopname;
        /**
         * fill and subtract are Strings, so any arithmetic on them needs the caller to parse them
         * first, and parsing blank or non-numeric text fails.
         */
        private String fill;
        private String subtract;
        /**
         * Kept as free text, and nothing here parses or validates it.
         */
        private String range;
        /**
         * qty and getnumber are separate ints, and no relation between them is enforced.
         */
        private int qty;
        private int getnumber;
        /**
         * Start and end times are plain strings, so no parsing happens here and no check that
         * start comes before end.
         */
        private String start_datetime;
        private String end_datetime;
        /**
         * The status is a raw int and reads 0 when never set.
         */
        private int ticket_status;
        private String category_name;
        /**
         * The code is stored as text alongside the numeric id, and the two are set independently.
         */
        private String ticket_code;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setTicket_code(String ticket_code) {
            this.ticket_code = ticket_code;
        }

        public String getTicket_code() {
            return ticket_code;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setBookcity(String bookcity) {
            this.bookcity = bookcity;
        }

        public String getBookcity() {
            return bookcity;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getShopname() {
            return shopname;
        }

        public void setFill(String fill) {
            this.fill = fill;
        }

        public String getFill() {
            return fill;
        }

        public void setSubtract(String subtract) {
            this.subtract = subtract;
        }

        public String getSubtract() {
            return subtract;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getRange() {
            return range;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public int getQty() {
            return qty;
        }

        public void setGetnumber(int getnumber) {
            this.getnumber = getnumber;
        }

        public int getGetnumber() {
            return getnumber;
        }

        public void setStart_datetime(String start_datetime) {
            this.start_datetime = start_datetime;
        }

        public String getStart_datetime() {
            return start_datetime;
        }

        public void setEnd_datetime(String end_datetime) {
            this.end_datetime = end_datetime;
        }

        public String getEnd_datetime() {
            return end_datetime;
        }

        public void setTicket_status(int ticket_status) {
            this.ticket_status = ticket_status;
        }

        public int getTicket_status() {
            return ticket_status;
        }
    }
}
