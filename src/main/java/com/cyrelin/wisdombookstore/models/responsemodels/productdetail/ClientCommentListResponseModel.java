/*
 * Extends JsonpMsg with a Data field whose static ClientComment holds a list of
 * ClientCommentPagedModel entries from this package.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.productdetail;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

/**
 * Description: 评论列表
 */
public class ClientCommentListResponseModel extends JsonpMsg {

    public ClientComment Data;

    public static class ClientComment {
        public List<ClientCommentPagedModel> Comments;
    }
}
