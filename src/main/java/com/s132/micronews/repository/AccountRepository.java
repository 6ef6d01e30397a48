/*
 * Gives the screens one entry point for account work, backed by a remote store (AccountApi) and a
 * local store (DaoFacadeService) that are both created in init. Most methods only forward the
 * request and callback to the remote store. favorite wraps the callback so that a success also
 * updates local data. logout clears the local record before it calls the server. saveUser,
 * removeLocalUser and reloadUser keep UserSession in step with the local store, and they log
 * session errors instead of throwing them.
 */
package com.s132.micronews.repository;

import android.content.Context;

import com.s132.micronews.data.AccountApi;
import com.s132.micronews.db.dao.DaoFacadeService;
import com.s132.micronews.db.entity.UserInfo;
import com.s132.micronews.request.EmailRequest;
import com.s132.micronews.request.IdRangeRequest;
import com.s132.micronews.request.IdRequest;
import com.s132.micronews.request.LoginRequest;
import com.s132.micronews.request.NewsActionRequest;
import com.s132.micronews.request.ResetPasswordRequest;
import com.s132.micronews.request.RegisterRequest;
import com.s132.micronews.request.VerifyRequest;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.response.FavoriteListResponse;
import com.s132.micronews.response.LoginResponse;
import com.s132.micronews.util.HttpCallback;
import com.s132.micronews.util.UserSession;

import java.text.SimpleDateFormat;

/**
 * Eagerly created singleton. init must run before any call, since every method uses the stores it
 * creates.
 */
public class AccountRepository {
    /**
     * Created when the class loads. Until init runs, remoteStore and localStore are null, so any
     * call throws NullPointerException.
     */
    private static final AccountRepository instance = new AccountRepository();
    private AccountApi remoteStore;
    /**
     * Package-private, unlike the other fields, so classes in this package can reach the local
     * store.
     */
    DaoFacadeService localStore;
    private Context context;
    private AccountRepository() {}
    // Static getter
    public static AccountRepository getInstance() {
        return instance;
    }
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Calling init again replaces both stores with new instances built from the new context.
     */
    public void init(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.context = context;
        remoteStore = new AccountApi(context);
        localStore = new DaoFacadeService(context);
    }

    public void checkSession(HttpCallback<BaseResponse> callback) {
        remoteStore.checkSession(callback);
    }

    public void loadFavorites(IdRangeRequest action, HttpCallback<FavoriteListResponse> callback) {
        remoteStore.fetchFavorites(action, callback);
    }

    public void favorite(NewsActionRequest action, HttpCallback<BaseResponse> callback) {
        // The wrapping callback increases the local favorite count on success.
        remoteStore.addFavorite(action, new FavoriteCallback(this, callback, action));
    }

    public void logout(IdRequest action, HttpCallback<BaseResponse> callback) {
        // The local record is deleted before the remote call, so it is gone whatever the remote
        // outcome.
        localStore.logoutLocalAccount(action.ID);
        remoteStore.logout(action, callback);
    }

    public void resetPassword(ResetPasswordRequest action, HttpCallback<BaseResponse> callback) {
        remoteStore.resetPassword(action, callback);
    }

    public void sendResetCode(EmailRequest action, HttpCallback<BaseResponse> callback) {
        remoteStore.sendResetCode(action, callback);
    }

    public void register(RegisterRequest action, HttpCallback<BaseResponse> callback) {
        remoteStore.register(action, callback);
    }
    public void verifyCode(VerifyRequest action, HttpCallback<BaseResponse> callback) {
        remoteStore.verifyCode(action, callback);
    }

    public void login(LoginRequest loginRequest, HttpCallback<LoginResponse> callback) {
        remoteStore.login(loginRequest, callback);
    }

    public void sendVerifyCode(EmailRequest action, HttpCallback<BaseResponse> callback) {
        remoteStore.sendRegisterCode(action, callback);
    }

    public void loginWithDevice(HttpCallback<LoginResponse> callback) {
        // Takes no request. The remote device registration answers with a LoginResponse, just as
        // login does.
        remoteStore.registerDevice(callback);
    }

    /**
     * Saves the user, then loads the most recent stored user into UserSession. Session errors are
     * only logged, so the save still stands.
     */
    public void saveUser(UserInfo user) {
        // Saves first, so that the lookup by latest updateTime below can see this user. The user
        // just saved is the one loaded only if its updateTime is the newest stored.
        localStore.saveUserInfo(user);
        try {
            UserSession.setUser(this.localStore.getUserInfoByLastUpdateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeLocalUser(int id) {
        // Removes the local record through the same store call that logout uses.
        localStore.logoutLocalAccount(id);
        try {
            // After deletion the session holds an empty UserInfo, not null.
            UserSession.setUser(new UserInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes nothing. It only reloads the session from the latest stored user, and errors are
     * logged rather than thrown.
     */
    public void reloadUser() {
        try {
            UserSession.setUser(localStore.getUserInfoByLastUpdateTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
