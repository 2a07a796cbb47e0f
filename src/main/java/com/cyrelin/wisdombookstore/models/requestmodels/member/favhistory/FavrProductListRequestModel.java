/*
 * Asks for one page of favorites by type and carries CommonRequestModel's fields as well.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.member.favhistory;

import com.cyrelin.wisdombookstore.models.requestmodels.CommonRequestModel;

public class FavrProductListRequestModel extends CommonRequestModel
{
    public int FavoriteType;
    /**
     * PageIndex has no initializer, so it starts at 0 unless the caller sets it. PageSize starts
     * at 20.
     */
    public int PageIndex;
    public int PageSize = 20;

    public String LoginToken;
}
