/*
 * Fronts news data for the app: list, comment, category, hot, new, more and search fetches go to
 * the remote API, while cached news, comments and categories are read from and written to the
 * local database. init must run before the store-backed methods, because it builds both stores and
 * keeps the context that NewsListCallback broadcasts through. News-list and comment fetches are
 * wrapped in NewsListCallback and CommentListCallback, which save usable replies back into the
 * local store using the package-visible converters below. The converters map response objects to
 * database entities and back, using one shared date pattern.
 */
package com.s132.micronews.repository;

import android.content.Context;

import com.s132.micronews.data.NewsApi;
import com.s132.micronews.db.dao.DaoFacadeService;
import com.s132.micronews.db.entity.CategoriesInfo;
import com.s132.micronews.db.entity.CommentInfo;
import com.s132.micronews.db.entity.NewsInfo;
import com.s132.micronews.db.entity.NewsInfoImages;
import com.s132.micronews.request.KeyRequest;
import com.s132.micronews.request.NewsCategoryRequest;
import com.s132.micronews.request.NewsDateRequest;
import com.s132.micronews.request.NewsIdOnlyRequest;
import com.s132.micronews.request.NewsPageRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.response.CommentItem;
import com.s132.micronews.response.CommentListResponse;
import com.s132.micronews.response.News;
import com.s132.micronews.response.NewsCategory;
import com.s132.micronews.response.NewsImage;
import com.s132.micronews.response.NewsListResponse;
import com.s132.micronews.util.HttpCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsRepository {
    /**
     * Created when the class loads; its stores and context stay null until init is called, so the
     * store-backed methods need init first.
     */
    private static final NewsRepository instance = new NewsRepository();
    private NewsApi remoteStore;
    /**
     * Package-visible so CommentListCallback and NewsListCallback can save fetched rows after a
     * remote call.
     */
    DaoFacadeService localStore;
    /**
     * Package-visible so NewsListCallback can send its broadcast through it.
     */
    Context context;
    private NewsRepository() {}
    // Static getter
    public static NewsRepository getInstance() {return instance;}
    /**
     * One pattern serves both directions: entity dates are formatted with it and response text is
     * parsed with it, so text in any other shape fails to parse.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Calling init again replaces both stores with new ones tied to the new context.
     */
    public void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.context = context;
        localStore = new DaoFacadeService(context);
        remoteStore = new NewsApi(context);
    }

    public void fetchCategories(HttpCallback<ArrayList<NewsCategory>> callback) {
        remoteStore.fetchCategories(callback);
    }

    public void likeNews(NewsCategoryRequest action, HttpCallback<BaseResponse> callback) {
        // Acts as a toggle on the locally stored flag. If the item is not marked as supported, the
        // like goes to the server with the caller's callback. If it is, the flag is only cleared
        // locally, with no server call and no callback invoked.
        if (!localStore.isSupportWithNewsId(action.newsId, action.category)) {
            remoteStore.likeNews(action, callback);
        } else {
            localStore.updateIsSupport(action.newsId, action.category, false);
        }
    }

    public void removeFavorite(NewsIdOnlyRequest action, HttpCallback<BaseResponse> callback) {
        remoteStore.removeFavorite(action, callback);
    }

    public ArrayList<News> getCachedNews(NewsDateRequest action) {
        // Synchronous read from the local database; rows are converted to response objects, and an
        // empty query gives an empty list.
        return toNewsList(localStore.queryNewsList(action.beforeDate, action.afterDate, action.category, action.pageSize));
    }

    public void getNews(NewsDateRequest action, HttpCallback<NewsListResponse> callback) {
        // The wrapper caches and broadcasts a usable reply before the caller sees it.
        remoteStore.fetchNews(action, new NewsListCallback(this, action, callback));
    }

    public ArrayList<CommentItem> getCachedComments(NewsPageRequest action) {
        // Synchronous cached read; the casts narrow both id bounds to int for the DAO query.
        return toCommentList(localStore.getComments((int) action.beforeId, (int) action.afterId, action.newsId, action.pageSize));
    }

    public void loadComments(NewsPageRequest action, HttpCallback<CommentListResponse> callback) {
        // CommentListCallback saves a usable reply to the local store before forwarding it.
        remoteStore.fetchComments(action, new CommentListCallback(this, callback));
    }

    public void setCategories(ArrayList<CategoriesInfo> infos) {
        localStore.saveCategories(infos);
    }

    public ArrayList<CategoriesInfo> getCategories() {
        return localStore.getCategories();
    }
    public void deleteExpiredNews() {
        localStore.deleteExpiredNewsAndComments();
    }

    /**
     * These four fetches hand the caller's callback to the API unchanged, so their results are not
     * cached here.
     */
    public void fetchHot(HttpCallback<NewsListResponse> callback) {
        remoteStore.fetchHotNews(callback);
    }
    public void fetchNew(HttpCallback<NewsListResponse> callback) {
        remoteStore.fetchNewNews(callback);
    }
    public void fetchMore(HttpCallback<NewsListResponse> callback) {
        remoteStore.fetchMoreNews(callback);
    }
    public void searchNews(KeyRequest action, HttpCallback<NewsListResponse> callback) {
        remoteStore.searchNews(action, callback);
    }

    // News list
    private ArrayList<News> toNewsList(List<NewsInfo> entities) {
        ArrayList<News> infos = new ArrayList<>(entities.size());
        // An empty list yields an empty result.
        if (entities != null && entities.size() != 0) {
            for (NewsInfo entity : entities) {
                News info = new News();
                // intValue keeps only the low 32 bits, so a stored id of 4294967297 comes back as
                // 1.
                info.Id = entity.getId().intValue();
                info.Title = entity.getTitle();
                info.Body = entity.getBody();
                info.Link = entity.getLink();
                info.Src = entity.getSrc();
                info.Category = entity.getCategory();
                info.IncludeImage = entity.getIncludeImage();
                // Images are converted too; a null image list becomes an empty one.
                info.Images = toNewsImages(entity.getImages());
                info.FavoriteCount = entity.getFavoriteCount();
                info.CommentsCount = entity.getCommentsCount();
                info.AttitudesCount = entity.getAttitudesCount();
                // A date that failed to parse was stored unset, and stays unset here.
                info.CreateDate = entity.getCreateDate() == null ? null : dateFormat.format(entity.getCreateDate());
                info.isSupport = entity.getIsSupport();
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Package-visible for NewsListCallback; produces one entity per news item, in the same order.
     */
    ArrayList<NewsInfo> toNewsEntities(ArrayList<News> newsList) {
        ArrayList<NewsInfo> entities = new ArrayList<>();
        for (News n : newsList) {
            NewsInfo entity = new NewsInfo();
            entity.setId((long)n.Id);
            entity.setTitle(n.Title);
            entity.setBody(n.Body);
            entity.setLink(n.Link);
            entity.setSrc(n.Src);
            entity.setCategory(n.Category);
            entity.setIncludeImage(n.IncludeImage);
            // Each image entity is stamped with the news id so it links back to its parent row.
            entity.setImages(toNewsImageEntities(n.Images, n.Id));
            entity.setFavoriteCount(n.FavoriteCount);
            entity.setCommentsCount(n.CommentsCount);
            entity.setAttitudesCount(n.AttitudesCount);
            // A date that fails to parse is logged and left unset, and the entity is still added
            // with the rest of its fields.
            try {
                entity.setCreateDate(dateFormat.parse(n.CreateDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            entity.setIsSupport(n.isSupport);
            entities.add(entity);
        }
        return entities;
    }

    // News images
    private ArrayList<NewsImage> toNewsImages(List<NewsInfoImages> entities) {
        ArrayList<NewsImage> infos = new ArrayList<>();
        if (entities != null) {
            for (NewsInfoImages entity : entities) {
                NewsImage info = new NewsImage();
                info.bmiddle = entity.getBmiddle();
                info.thumbnail = entity.getThumbnail();
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Returns a new list; a null input gives an empty list rather than null.
     */
    private ArrayList<NewsInfoImages> toNewsImageEntities(List<NewsImage> infos, int newsId) {
        ArrayList<NewsInfoImages> entities = new ArrayList<>();
        if (infos != null) {
            for (NewsImage info : infos) {
                NewsInfoImages entity = new NewsInfoImages();
                entity.setBmiddle(info.bmiddle);
                entity.setThumbnail(info.thumbnail);
                entity.setNewsId((long) newsId);
                entities.add(entity);
            }
        }
        return entities;
    }

    // Comments
    private ArrayList<CommentItem> toCommentList(List<CommentInfo> entities) {
        ArrayList<CommentItem> infos = new ArrayList<>();
        // A null or empty list gives an empty result.
        if (entities != null && entities.size() != 0) {
            for (CommentInfo entity:entities) {
                CommentItem info = new CommentItem();
                // A missing time stays null rather than being formatted.
                info.AddTime = entity.getAddTime() == null ? null : dateFormat.format(entity.getAddTime());
                info.AttitudesCount = entity.getAttitudesCount();
                info.Comment = entity.getComment();
                info.HeadImage = entity.getHeadImage();
                // Same narrowing as for news ids: only the low 32 bits of the id are kept.
                info.Id = entity.getId().intValue();
                info.isSupport = entity.getIsSupport();
                info.NewsId = entity.getNewsId();
                info.NickName = entity.getNickName();
                info.UserId = entity.getUserId();
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Package-visible for CommentListCallback; a null list gives an empty result.
     */
    ArrayList<CommentInfo> toCommentEntities(ArrayList<CommentItem> comments) {
        ArrayList<CommentInfo> entities = new ArrayList<>();
        if (comments != null) {
            for (CommentItem c : comments) {
                CommentInfo entity = new CommentInfo();
                // As with news dates, an unparsable time is logged and left unset while the entry
                // is kept.
                try {
                    entity.setAddTime(dateFormat.parse(c.AddTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                entity.setAttitudesCount(c.AttitudesCount);
                entity.setComment(c.Comment);
                entity.setHeadImage(c.HeadImage);
                entity.setId((long)c.Id);
                entity.setIsSupport(c.isSupport);
                entity.setNewsId(c.NewsId);
                entity.setNickName(c.NickName);
                entity.setUserId(c.UserId);
                entities.add(entity);
            }
        }
        return entities;
    }

}
