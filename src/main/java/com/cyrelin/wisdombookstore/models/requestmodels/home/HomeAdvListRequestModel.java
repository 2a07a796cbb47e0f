/*
 * Adds no fields of its own, so it carries only what CommonRequestModel declares.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.home;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class HomeAdvListRequestModel extends CommonRequestModel
{
}
