/*
 * Holds a login result's Token and Stamp strings, both null until set.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.member;

public class AccountLoginViewModel {

    public String Token = null;
    public String Stamp = null;
}
