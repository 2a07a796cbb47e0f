/*
 * Carries a platform type, which starts at 1 unless set, and a version serial number.
 */
package com.cyrelin.wisdombookstore.models.requestmodels.guide;

public class AppVersionDetailRequetModel
{
    public int PlatType = 1;
    public int VersionSN;
}
