/*
 * Facade over the greenDAO session for the local "newsdb" database. It stores users, news with
 * their images, comments and categories. The constructor opens the database and builds the
 * session; the DAO getters then create each entity DAO lazily and cache it. User rows live in the
 * database, while each user's token is kept in SharedPreferences under a "nickName#type" key and
 * is reattached when a user is read. News and comments are saved by deleting any matching row and
 * inserting the new one, categories by update-or-insert. Reads page through rows using id bounds,
 * dates or offsets.
 */
package com.s132.micronews.db.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.s132.micronews.util.DateUtil;
import com.s132.micronews.util.LogUtil;
import com.s132.micronews.db.entity.CategoriesInfo;
import com.s132.micronews.db.entity.CommentInfo;
import com.s132.micronews.db.entity.NewsInfo;
import com.s132.micronews.db.entity.NewsInfoImages;
import com.s132.micronews.db.entity.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DaoFacadeService {

	private DaoMaster daoMaster;
	private SQLiteDatabase db;
	private DaoSession daoSession;
	private Context context;
	private UserInfoDao userDao;
	private NewsInfoDao newsDao;
	private CommentInfoDao commentDao;
	private NewsInfoImagesDao newsImageDao;
	private CategoriesInfoDao categoriesInfoDao;

	/**
	 * Each getter asks the session once and caches the DAO. This relies on daoSession, which the
	 * constructor always sets before returning.
	 */
	public UserInfoDao getUserDao() {
		if (userDao == null) {
			userDao = daoSession.getUserInfoDao();
		}
		return userDao;
	}

	public NewsInfoDao getNewsDao() {
		if (newsDao == null) {
			newsDao = daoSession.getNewsInfoDao();
		}
		return newsDao;
	}

	public CommentInfoDao getCommentDao() {
		if (commentDao == null) {
			commentDao = daoSession.getCommentInfoDao();
		}
		return commentDao;
	}

	public NewsInfoImagesDao getNewsImageDao() {
		if (newsImageDao == null) {
			newsImageDao = daoSession.getNewsInfoImagesDao();
		}
		return newsImageDao;
	}

	public CategoriesInfoDao getCategoriesInfoDao() {
		if (categoriesInfoDao == null) {
			categoriesInfoDao = daoSession.getCategoriesInfoDao();
		}
		return categoriesInfoDao;
	}

	public DaoFacadeService(Context context) {
		this.context = context;
		// greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
		// so a version bump clears local data.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
				"newsdb", null);
		// Opening the database writable happens during construction, on the constructing thread.
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	/**
	 * Removes only the database row; the token stored in SharedPreferences under "nickName#type"
	 * is not touched here.
	 */
	public void logoutLocalAccount(long id) {
		getUserDao().deleteByKey(id);
	}

	/*
	 * 保存用户信息
	 */
	public void saveUserInfo(UserInfo userInfo) {
		// An existing user is matched by nickname plus type, not by primary key. When a match
		// exists, only expiry time, profile image, url, uid and update time are copied onto it;
		// nickname and type stay as they are.
		UserInfoDao dao = this.getUserDao();
		Query<UserInfo> oldUserQuery = dao
				.queryBuilder()
				.where(UserInfoDao.Properties.NickName.eq(userInfo
						.getNickName()),
						UserInfoDao.Properties.Type.eq(userInfo
								.getType())).build();
		List<UserInfo> oldUsers = oldUserQuery.list();
		// When several rows match, only the first returned is updated.
		if (oldUsers.size() > 0) {
			UserInfo oldUser = oldUsers.get(0);
			oldUser.setExpiresTime(userInfo.getExpiresTime());
			oldUser.setProfileImage(userInfo.getProfileImage());
			oldUser.setUrl(userInfo.getUrl());
			oldUser.setUid(userInfo.getUid());
			oldUser.setUpdateTime(userInfo.getUpdateTime());
			dao.update(oldUser);
		} else {
			dao.insert(userInfo);
		}

		// The token is written on both the update and the insert path.
		this.saveToken(userInfo.getNickName(), userInfo.getType(),
				userInfo.getToken());
	}

	private void saveToken(String nickName, int type, String token) {
		SharedPreferences sp = context.getSharedPreferences(
				"UserInfo_usertokenhash", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The key joins nickname and type, so nickname "abc" with type 2 is stored as "abc#2".
		// commit() writes synchronously, and its boolean result is ignored.
		editor.putString(nickName + "#" + type, token);
		editor.commit();
	}

	private String getToken(String nickName, int type) {
		SharedPreferences sp = context.getSharedPreferences(
				"UserInfo_usertokenhash", Context.MODE_PRIVATE);
		String key = nickName + "#" + type;
		// Returns null when no token was ever saved for that nickname and type.
		return sp.getString(key, null);
	}

	/**
	 * Picks the user with the greatest UpdateTime and reattaches the token from SharedPreferences.
	 * Returns null when the table is empty.
	 */
	public UserInfo getUserInfoByLastUpdateTime() {
		Query<UserInfo> query = this.getUserDao().queryBuilder()
				.orderDesc(UserInfoDao.Properties.UpdateTime).limit(1).build();
		List<UserInfo> list = query.list();
		UserInfo userInfo = null;
		if (list.size() > 0) {
			userInfo = list.get(0);
			userInfo.setToken(this.getToken(userInfo.getNickName(),
					userInfo.getType()));
		}
		return userInfo;
	}

	/**
	 * Same token reattachment as above, restricted to one nickname and type. Null when there is no
	 * match.
	 */
	public UserInfo getUserInfo(String nickName, Integer type) {
		Query<UserInfo> query = this
				.getUserDao()
				.queryBuilder()
				.where(UserInfoDao.Properties.NickName.eq(nickName),
						UserInfoDao.Properties.Type.eq(type))
				.orderDesc(UserInfoDao.Properties.UpdateTime).limit(1).build();
		List<UserInfo> list = query.list();
		UserInfo userInfo = null;
		if (list.size() > 0) {
			userInfo = list.get(0);
			userInfo.setToken(this.getToken(userInfo.getNickName(),
					userInfo.getType()));
		}
		return userInfo;
	}

	/**
	 * The news row is matched on both id and category; nothing happens when it is absent. For
	 * example, a count of 4 becomes 5.
	 */
	public void updateFavoriteCount(int newsId, Integer categoryId) {
		NewsInfoDao dao = this.getNewsDao();
		List<NewsInfo> list = dao
				.queryBuilder()
				.where(NewsInfoDao.Properties.Id.eq(newsId),
						NewsInfoDao.Properties.Category.eq(categoryId))
				.limit(1).build().list();
		if (list.size() > 0) {
			NewsInfo news = list.get(0);
			Integer count = news.getFavoriteCount();
			news.setFavoriteCount(count + 1);
			dao.update(news);
		}
	}

	public void updateCommentsCount(int newsId, Integer categoryId) {
		NewsInfoDao dao = this.getNewsDao();
		List<NewsInfo> list = dao
				.queryBuilder()
				.where(NewsInfoDao.Properties.Id.eq(newsId),
						NewsInfoDao.Properties.Category.eq(categoryId))
				.limit(1).build().list();
		if (list.size() > 0) {
			NewsInfo news = list.get(0);
			Integer count = news.getCommentsCount();
			news.setCommentsCount(count + 1);
			dao.update(news);
		}
	}

	/**
	 * Adds or subtracts one on every call whatever the stored flag was, so two calls with true
	 * raise the count by 2.
	 */
	public void updateIsSupport(int newsId, Integer categoryId, boolean isSupport) {
		NewsInfoDao dao = this.getNewsDao();
		List<NewsInfo> list = dao
				.queryBuilder()
				.where(NewsInfoDao.Properties.Id.eq(newsId),
						NewsInfoDao.Properties.Category.eq(categoryId))
				.limit(1).build().list();
		if (list.size() > 0) {
			NewsInfo news = list.get(0);
			Integer count = news.getAttitudesCount();
			if (isSupport) {
				news.setAttitudesCount(count + 1);
			} else {
				news.setAttitudesCount(count - 1);
			}
			news.setIsSupport(isSupport);
			dao.update(news);
		}
	}

	/**
	 * Returns false when no row matches the id and category.
	 */
	public boolean isSupportWithNewsId(int newsId, Integer categoryId) {
		boolean isSupport = false;
		NewsInfoDao dao = this.getNewsDao();
		Query<NewsInfo> query = dao
				.queryBuilder()
				.where(NewsInfoDao.Properties.Id.eq(newsId),
						NewsInfoDao.Properties.Category.eq(categoryId))
				.limit(1).build();
		List<NewsInfo> list = query.list();
		if (list.size() > 0) {
			isSupport = list.get(0).getIsSupport();
		}
		return isSupport;
	}

	/*
	 * 保存新闻信息
	 */
	public void saveNewsInfo(ArrayList<NewsInfo> list) {
		// Both queries are built once with placeholder zeros and reused per item. setParameter
		// indexes follow the where-clause order: 0 is Id and 1 is Category for news, and 0 is
		// NewsId for images.
		NewsInfoDao newsDao = this.getNewsDao();
		Query<NewsInfo> checkQuery = newsDao
				.queryBuilder()
				.where(NewsInfoDao.Properties.Id.eq(0),
						NewsInfoDao.Properties.Category.eq(0)).limit(1).build();
		NewsInfoImagesDao imageDao = this.getNewsImageDao();
		Query<NewsInfoImages> checkImageQuery = imageDao.queryBuilder()
				.where(NewsInfoImagesDao.Properties.NewsId.eq(0)).build();
		for (NewsInfo news : list) {
			checkQuery.setParameter(0, news.getId());
			checkQuery.setParameter(1, news.getCategory());
			List<NewsInfo> tempList = checkQuery.list();
			// The existence check uses id plus category, but deletion is by primary key alone. The
			// old row's images are looked up by NewsId and removed before re-inserting.
			if (tempList.size() > 0) {
				newsDao.deleteByKey(news.getId());
				checkImageQuery.setParameter(0, news.getId());
				List<NewsInfoImages> myImagesList = checkImageQuery.list();
				for (NewsInfoImages myImages : myImagesList) {
					imageDao.deleteByKey(myImages.getID());
				}
			}
			newsDao.insert(news);
			// getImages() must return a non-null list. Old images are removed only when the news
			// row already existed, so images of a new row are inserted without a prior cleanup.
			List<NewsInfoImages> imagesList = news.getImages();
			if (imagesList.size() > 0) {
				for (NewsInfoImages images : imagesList) {
					imageDao.insert(images);
				}
			}
		}
	}

	/*
	 * 读取新闻信息
	 */
	public List<NewsInfo> getNewsInfo(int maxId, int minId, int categoryId,
			int currentPage, int pageSize) {
		NewsInfoDao dao = getNewsDao();
		Query<NewsInfo> query;
		// maxId wins over minId; either way results are newest id first. The offset is
		// (currentPage - 1) * pageSize, so page 1 starts at 0 and page 3 with size 10 skips 20
		// rows.
		if (maxId > 0) {
			query = dao
					.queryBuilder()
					.where(NewsInfoDao.Properties.Id.lt(maxId),
							NewsInfoDao.Properties.Category.eq(categoryId))
					.offset((currentPage - 1) * pageSize).limit(pageSize)
					.orderDesc(NewsInfoDao.Properties.Id).build();
		} else if (minId > 0) {
			query = dao
					.queryBuilder()
					.where(NewsInfoDao.Properties.Id.gt(minId),
							NewsInfoDao.Properties.Category.eq(categoryId))
					.offset((currentPage - 1) * pageSize).limit(pageSize)
					.orderDesc(NewsInfoDao.Properties.Id).build();
		} else {
			query = dao
					.queryBuilder()
					.where(NewsInfoDao.Properties.Category.eq(categoryId))
					.offset((currentPage - 1) * pageSize).limit(pageSize)
					.orderDesc(NewsInfoDao.Properties.Id).build();

		}
		return query.list();
	}

	/**
	 * News of one category created after afterDate and/or before beforeDate ("yyyy-MM-dd HH:mm:ss",
	 * empty for no bound), newest first, at most pageSize.
	 */
	public List<NewsInfo> queryNewsList(String beforeDate, String afterDate, int category,
			int pageSize) {
		// A new formatter on each call; the patterns must match "yyyy-MM-dd HH:mm:ss" exactly.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		QueryBuilder<NewsInfo> builder = getNewsDao().queryBuilder()
				.where(NewsInfoDao.Properties.Category.eq(category));
		// A bound that parsed before a ParseException stays applied. With a valid afterDate and a
		// malformed beforeDate, only the lower bound filters. A malformed afterDate means
		// beforeDate is never tried.
		try {
			if (!TextUtils.isEmpty(afterDate)) {
				builder.where(NewsInfoDao.Properties.CreateDate.gt(format.parse(afterDate)));
			}
			if (!TextUtils.isEmpty(beforeDate)) {
				builder.where(NewsInfoDao.Properties.CreateDate.lt(format.parse(beforeDate)));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return builder.orderDesc(NewsInfoDao.Properties.CreateDate).limit(pageSize).list();
	}

	public void updateCommentSupport(int id, boolean isSupport) {
		CommentInfoDao commentDao = this.getCommentDao();
		Query<CommentInfo> query = commentDao
				.queryBuilder()
				.where(CommentInfoDao.Properties.Id.eq(id)).limit(1)
				.build();
		// The comment must exist: with no matching row, get(0) throws IndexOutOfBoundsException.
		// The count moves by one per call regardless of the stored flag.
		CommentInfo comment = query.list().get(0);
		if (isSupport) {
			comment.setAttitudesCount(comment.getAttitudesCount() + 1);
		} else {
			comment.setAttitudesCount(comment.getAttitudesCount() - 1);
		}
		comment.setIsSupport(isSupport);
		commentDao.update(comment);
	}

	public void saveCommentsInfo(ArrayList<CommentInfo> list) {
		CommentInfoDao commentDao = this.getCommentDao();
		// Placeholders are replaced per comment: index 0 is Id and index 1 is NewsId.
		Query<CommentInfo> checkQuery = commentDao
				.queryBuilder()
				.where(CommentInfoDao.Properties.Id.eq(0),
						CommentInfoDao.Properties.NewsId.eq(0)).limit(1)
				.build();
		for (CommentInfo comment : list) {
			checkQuery.setParameter(0, comment.getId());
			checkQuery.setParameter(1, comment.getNewsId());
			List<CommentInfo> oldComments = checkQuery.list();
			if (oldComments.size() > 0) {
				// A match is deleted by primary key and the incoming comment inserted, so the new
				// object fully replaces the old row.
				commentDao.deleteByKey(comment.getId());
			}
			commentDao.insert(comment);
		}
	}

	public List<CommentInfo> getComments(int maxId, int minId, int newsId,
			int pageSize) {
		CommentInfoDao dao = this.getCommentDao();
		Query<CommentInfo> query;
		// Ascending by id with no offset, so maxId yields the lowest ids below it. With maxId 100,
		// pageSize 20 and ids 1..99, the result is ids 1..20.
		if (maxId > 0) {
			query = dao
					.queryBuilder()
					.where(CommentInfoDao.Properties.Id.lt(maxId),
							CommentInfoDao.Properties.NewsId.eq(newsId))
					.limit(pageSize).orderAsc(CommentInfoDao.Properties.Id).build();
		} else if (minId > 0) {
			query = dao
					.queryBuilder()
					.where(CommentInfoDao.Properties.Id.gt(minId),
							CommentInfoDao.Properties.NewsId.eq(newsId))
					.limit(pageSize).orderAsc(CommentInfoDao.Properties.Id).build();
		} else {
			query = dao.queryBuilder()
					.where(CommentInfoDao.Properties.NewsId.eq(newsId))
					.limit(pageSize).orderAsc(CommentInfoDao.Properties.Id).build();
		}
		return query.list();
	}

	public void deleteExpiredNewsAndComments() {
		NewsInfoDao newsDao = this.getNewsDao();
		// The cutoff comes from DateUtil.getExpiryDate(1); news created before it is removed along
		// with its images and comments.
		Date expiredDate = DateUtil.getExpiryDate(1);
		Query<NewsInfo> checkQuery = newsDao.queryBuilder()
				.where(NewsInfoDao.Properties.CreateDate.lt(expiredDate))
				.build();
		NewsInfoImagesDao imageDao = this.getNewsImageDao();
		Query<NewsInfoImages> checkImageQuery = imageDao.queryBuilder()
				.where(NewsInfoImagesDao.Properties.NewsId.eq(0)).build();
		CommentInfoDao commentDao = this.getCommentDao();
		Query<CommentInfo> checkCommentQuery = commentDao.queryBuilder()
				.where(CommentInfoDao.Properties.NewsId.eq(0)).build();
		List<NewsInfo> myList = checkQuery.list();
		for (NewsInfo myNews : myList) {
			// A SQL "<" comparison never matches a NULL column, so every row returned here has a
			// non-null CreateDate.
			LogUtil.debug(myNews.getCreateDate().toString());
			// Images and comments are found by NewsId after the news row is deleted. Images are
			// then removed by key and comments as entities.
			checkImageQuery.setParameter(0, myNews.getId());
			checkCommentQuery.setParameter(0, myNews.getId());
			newsDao.delete(myNews);

			List<NewsInfoImages> myImagesList = checkImageQuery.list();
			for (NewsInfoImages myImages : myImagesList) {
				imageDao.deleteByKey(myImages.getID());
			}

			List<CommentInfo> myCommentList = checkCommentQuery.list();
			for (CommentInfo myComment : myCommentList) {
				commentDao.delete(myComment);
			}
		}
	}

	public void saveCategories(ArrayList<CategoriesInfo> list) {
		CategoriesInfoDao categoryDao = this.getCategoriesInfoDao();
		Query<CategoriesInfo> query = categoryDao
				.queryBuilder()
				.where(CategoriesInfoDao.Properties.Id.eq(0)).limit(1)
				.build();
		for (CategoriesInfo info : list) {
			// Update-or-insert by id; an update writes every column of the incoming entity.
			query.setParameter(0, info.getId());
			List<CategoriesInfo> tempList = query.list();
			if (tempList.size() > 0) {
				categoryDao.update(info);
			} else {
				categoryDao.insert(info);
			}
		}
	}

	/*
	 * 获取栏目信息
	 */
	public ArrayList<CategoriesInfo> getCategories() {
		CategoriesInfoDao categoryDao = this.getCategoriesInfoDao();
		// With an empty table, the built-in defaults are returned without being saved;
		// saveCategories must be called to persist them.
		long count = categoryDao.count();
		if (count > 0) {
			return (ArrayList<CategoriesInfo>) categoryDao.queryBuilder()
					.list();
		} else {
			return this.initCategories();
		}
	}

	/**
	 * Builds a fresh list of fifteen entries with ids 1 to 15 on each call.
	 */
	private ArrayList<CategoriesInfo> initCategories() {
		ArrayList<CategoriesInfo> list = new ArrayList<CategoriesInfo>();
		list.add(new CategoriesInfo(1, "推荐", true));
		list.add(new CategoriesInfo(2, "热点", true));
		list.add(new CategoriesInfo(3, "健康", true));
		list.add(new CategoriesInfo(4, "女人", true));
		list.add(new CategoriesInfo(5, "美图", true));
		list.add(new CategoriesInfo(6, "美食", true));
		list.add(new CategoriesInfo(7, "科技", true));
		list.add(new CategoriesInfo(8, "娱乐", true));
		list.add(new CategoriesInfo(9, "励志", false));
		list.add(new CategoriesInfo(10, "创业", true));
		list.add(new CategoriesInfo(11, "笑话", true));
		list.add(new CategoriesInfo(12, "视频", false));
		list.add(new CategoriesInfo(13, "教育", false));
		list.add(new CategoriesInfo(14, "社会", false));
		list.add(new CategoriesInfo(15, "财经", false));
		return list;
	}

}
