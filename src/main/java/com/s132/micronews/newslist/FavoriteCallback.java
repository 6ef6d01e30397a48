package com.s132.micronews.newslist;

import com.s132.micronews.R;
import com.s132.micronews.controls.MyButton;
import com.s132.micronews.response.BaseResponse;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.HttpCallback;

/**
 * After a success the button stays disabled with the selected icon until its row is bound again.
 * Both failure paths re-enable it and show a toast.
 */
class FavoriteCallback extends HttpCallback<BaseResponse> {
    final FavoriteClickListener parent;
    final MyButton button;

    FavoriteCallback(FavoriteClickListener parent, MyButton button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.getIsSuccess()) {
            // Updates the shared News object, so other views of this item see the new count.
            parent.news.FavoriteCount += 1;
            button.setLeftImage(parent.context.getResources().getDrawable(R.drawable.user_favor_icon_selected));
        } else {
            button.setEnabled(true);
            CommonUtils.showToast(parent.context, "收藏失败!");
        }
    }

    @Override
    public void onFailure(Exception e) {
        CommonUtils.showToast(parent.context, "收藏失败!");
        button.setEnabled(true);
    }
}
