/*
 * Carries only an order identifier, held as a string.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.order;

public class Express100RequestModel
{
    public String OrderId;
}
