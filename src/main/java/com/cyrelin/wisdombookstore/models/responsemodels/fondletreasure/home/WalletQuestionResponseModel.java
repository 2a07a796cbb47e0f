/*
 * Extends JsonpMsg with a Data object whose Questions list holds quiz rows. Each row has a number,
 * title, analysis note, supplement, type, creation time and show flag. Both the list and the row
 * class are inner types of this response.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fondletreasure.home;

import com.cyrelin.wisdombookstore.models.JsonpMsg;

import java.util.List;

public class WalletQuestionResponseModel extends JsonpMsg {

	public class WalletQuestionResponseData{
		public List<WalletQuestionPagedModel> Questions;
	}
	public class WalletQuestionPagedModel{
		/**
		 * 问题编号
		 */
		public int QuizSN;
		/**
		 * 问题题干
		 */
		public String QuizTitle;
		/**
		 * 问题解析
		 */
		public String QuizNote;
		/**
		 * 内容补充
		 */
		public String UniteNote;
		/**
		 * 问题类型 1单选题  0多选题
		 */
		public int QuizType;
		/**
		 * 创建时间
		 */
		public String CreateTime;
		/**
		 * 是否显示  1显示  0隐藏
		 */
		public int IsShow;
	}
	public WalletQuestionResponseData Data;
}
