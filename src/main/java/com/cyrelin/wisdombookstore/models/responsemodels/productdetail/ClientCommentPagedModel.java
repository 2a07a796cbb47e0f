/*
 * Public-field record of one comment: two image notes, account ID, text, an int StarType,
 * CommentSN and CreateTime kept as a string.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

public class ClientCommentPagedModel {
    public String ImageNote;
    public String AccountID;
    public String ImageNote2;
    public String CommentNote;
    public int StarType;
    public int CommentSN;
    public String CreateTime;
}
