/*
 * Complaint submission made up of a type code, its note text, a mobile number and a login token.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.set;

public class ClientComplainCreateRequestModel {
    public int ComplainType;
    public String ComplainNote;
    public String Mobile;
    public String LoginToken;
}
