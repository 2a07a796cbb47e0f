/*
 * Response for the activity list: result holds a category list and an article list, each entry
 * carrying ids, titles and, for articles, a description and image path.
 */
package com.cyrelin.wisdombookstore.models.responsemodels.fun;

import com.cyrelin.wisdombookstore.models.BaseModel;

import java.util.List;

/**
 * 趣活动列表（/API/Advisory/GetAdvisorySearch）
 */
public class FunActivitiesResponseResultEntity extends BaseModel {

	public FunActivitiesResult result;

	/**
	 * The inner classes are non-static, so each instance belongs to an enclosing response object.
	 */
	public class FunActivitiesResult {
		private List<ArticleCategories> ArticleCategories;
		private List<Articles> Articles;

		public List<ArticleCategories> getArticleCategories() {
			return ArticleCategories;
		}

		public List<Articles> getArticles() {
			return Articles;
		}
	}

	public class ArticleCategories {
		private String name;
		private int CategoryId;

		public String getName() {
			return name;
		}

		public int getCategoryId() {
			return CategoryId;
		}
	}

	public class Articles {
		private int ArticleId;
		private String Title;
		private String description;
		private String pic_path;

		public int getArticleId() {
			return ArticleId;
		}

		public String getTitle() {
			return Title;
		}

		public String getDescription() {
			return description;
		}

		public String getPic_path() {
			return pic_path;
		}
	}
}
