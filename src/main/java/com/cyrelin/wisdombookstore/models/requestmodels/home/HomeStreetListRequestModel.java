/*
 * Asks for one page of a street list and carries CommonRequestModel's fields as well.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.home;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class HomeStreetListRequestModel extends CommonRequestModel
{
    public int StreetType = 1;
    /**
     * Unless set, the request asks for street type 1, page 1 and 10 items per page.
     */
    public int PageIndex = 1;
    public int PageSize = 10;

}
