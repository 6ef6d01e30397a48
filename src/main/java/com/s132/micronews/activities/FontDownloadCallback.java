/*
 * Drives the progress dialog and result handling for one font download. It keeps a reference to
 * the fragment and the font being fetched. onStart creates the dialog that onLoading updates and
 * that onSuccess and onFailure dismiss, so the dialog must exist before any progress arrives. When
 * a download succeeds, the font is marked available, the list is redrawn, and the shared font list
 * is saved to disk.
 */
package com.s132.micronews.activities;

import java.io.File;

import com.s132.net.callback.DownloadCallback;
import com.s132.micronews.response.FontInfo;
import com.s132.micronews.util.AppConfig;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.ZipUtils;

class FontDownloadCallback extends DownloadCallback<File> {

    final FontSettingFragment fragment;
    final FontInfo font;

    FontDownloadCallback(FontSettingFragment fragment, FontInfo font) {
        this.fragment = fragment;
        this.font = font;
    }

    @Override
    public void onFailure(Throwable e, int code, String message) {
        this.fragment.dismissProgress();
        CommonUtils.showToast(fragment.activity, "字体下载失败");

        super.onFailure(e, code, message);
        e.printStackTrace();
    }

    @Override
    public void onSuccess(File file) {
        this.fragment.dismissProgress();
        // A zip archive is extracted into the font directory and then deleted. The font is marked
        // available only if a file named after the font now exists there; otherwise it stays
        // undownloaded and nothing is saved.
        if (file.getAbsolutePath().endsWith(".zip")) {
            ZipUtils.unzip(file.getAbsolutePath(),
                    AppConfig.getFontDir(this.fragment.activity));
            file.delete();

            if (CommonUtils.fileExists(AppConfig.getFontDir(this.fragment.activity) + this.font.getName())) {
                this.font.setState(1);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.saveFonts(this.fragment.fonts);
            }
        } else {
            // A download that is not a zip is treated as the font file itself and is marked
            // available without any further check.
            this.font.setState(1);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.saveFonts(this.fragment.fonts);
        }

        super.onSuccess(file);
    }

    @Override
    public void onStart() {
        this.fragment.showProgressDialog();
        super.onStart();
    }

    @Override
    public void onLoading(long total, long current) {
        // Converts bytes received into a whole percentage. For example, 512 of 2048 bytes gives
        // 0.25 × 100, which is 25.
        this.fragment.progressDialog.setProgress((int) ((1.0D * current / total) * 100.0D));
        super.onLoading(total, current);
    }
}
