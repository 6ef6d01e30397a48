/*
 * Sends comment likes and new comments to the remote API and fetches the user's own comments.
 * Likes and posts are wrapped in LikeCallback and SendCommentCallback, which write to the local
 * database once the server answers and then forward to the caller. The own-comments fetch passes
 * the caller's callback through unchanged.
 */
package com.s132.micronews.repository;

import android.content.Context;

import com.s132.micronews.data.InteractionApi;
import com.s132.micronews.db.dao.DaoFacadeService;
import com.s132.micronews.request.CommentRequest;
import com.s132.micronews.request.LongRangeRequest;
import com.s132.micronews.request.NewsIdRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.response.CommentsWrapper;
import com.s132.micronews.util.HttpCallback;

/**
 * Lazily created singleton. init must run before likeComment, sendComment or loadMyComments,
 * because they use the stores it builds.
 */
public class InteractionRepository {
    private Context context;
    private static InteractionRepository instance;
    private InteractionApi remoteStore;
    /**
     * Package-visible so LikeCallback and SendCommentCallback can write local state after the remote
     * call returns.
     */
    DaoFacadeService localStore;

    private InteractionRepository() {}
    // Static getter
    public static InteractionRepository getInstance() {
        // The first call creates the instance; later calls return that same object.
        if (instance == null) {
            instance = new InteractionRepository();
        }
        return instance;
    }
    /**
     * Calling init again replaces both stores with new ones tied to the new context.
     */
    public void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.context = context;
        localStore = new DaoFacadeService(context);
        remoteStore = new InteractionApi(context);
    }

    public void likeComment(NewsIdRequest action, HttpCallback<BaseResponse> callback) {

        // LikeCallback sets the local support flag on success and clears it on failure before the
        // caller hears back.
        remoteStore.likeComment(action, new LikeCallback(this, action, callback));
    }

    public void sendComment(CommentRequest action, HttpCallback<BaseResponse> callback) {

        remoteStore.sendComment(action, new SendCommentCallback(this, callback, action));
    }

    public void loadMyComments(LongRangeRequest request, HttpCallback<CommentsWrapper> callback) {
        remoteStore.fetchMyComments(request, callback);
    }
}
