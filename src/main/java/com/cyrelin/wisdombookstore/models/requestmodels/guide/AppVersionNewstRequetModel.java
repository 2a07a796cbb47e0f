/*
 * Carries only a platform type, which starts at 1 unless the caller sets another value.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.guide;

public class AppVersionNewstRequetModel
{
    public int PlatType = 1;
}
