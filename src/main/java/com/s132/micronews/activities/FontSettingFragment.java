/*
 * Shows the font settings screen. A cached font list is loaded from a config file, a default entry
 * is ensured, and each font's state is recomputed from the files on disk and the active font
 * family. The server list is then fetched and merged in by FontListCallback. The adapter, the
 * callbacks and the click listeners all work on the package-visible fonts list and adapter held
 * here, and every change is written back through saveFonts. Downloads go through FileDownloader to
 * a fixed temporary zip in the font directory, and FontDownloadCallback unpacks it.
 */
package com.s132.micronews.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.s132.net.FileDownloader;
import com.s132.micronews.R;
import com.s132.micronews.response.FontInfo;
import com.s132.micronews.util.AppConfig;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.FileUtils;
import com.s132.widget.materialloadingprogressbar.CircleProgressBar;

import java.util.ArrayList;

public class FontSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared list of fonts. It can be null until it is loaded or merged, so readers that need a
     * value call getFonts.
     */
    ArrayList<FontInfo> fonts;
    FontAdapter adapter;
    CircleProgressBar loadingView;
    TextView reloadTextView;
    ProgressDialog progressDialog;
    /**
     * Captured in onCreateView and used for files, dialogs and broadcasts, so these helpers need
     * the view to have been created first.
     */
    Activity activity;

    private ListView fontListView;

    public ArrayList<FontInfo> getFonts() {
        if (this.fonts == null) {
            this.fonts = new ArrayList<FontInfo>();
        }
        return this.fonts;
    }

    /**
     * Inflate the layout for this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The order matters here. The activity is stored before the adapter and the config loading
        // use it, and the adapter is attached before loadFontsConfig so later notifyDataSetChanged
        // calls reach the list view.
        View view = inflater.inflate(R.layout.fragment_font_setting, container, false);
        this.fontListView = (ListView) view.findViewById(R.id.fontsListView);
        this.loadingView = (CircleProgressBar) view.findViewById(R.id.loadingView);
        this.reloadTextView = (TextView) view.findViewById(R.id.reloadTextView);
        this.reloadTextView.setOnClickListener(this);

        this.activity = this.getActivity();
        this.adapter = new FontAdapter(this, this.activity);
        this.fontListView.setEmptyView(this.reloadTextView);
        this.fontListView.setAdapter(this.adapter);

        this.loadFontsConfig();
        return view;
    }

    private void loadFontsConfig() {

        // The cached list is used only if the config file exists and is not blank. Gson can still
        // yield null, and that case is replaced by an empty list.
        if (FileUtils.fileExists(this.activity, "fonts.config")) {
            String fontsJSON = FileUtils.readFile(activity,
                    "fonts.config");
            if (!CommonUtils.isBlank(fontsJSON)) {
                Gson gson = new Gson();
                this.fonts = gson.fromJson(fontsJSON, new FontListTypeToken(this).getType());
                if (this.fonts == null) {
                    this.fonts = new ArrayList<FontInfo>();
                }
                // A default entry is inserted at the head when it is missing. The state 2 set here
                // is provisional: updateFontStates recomputes it right after from the active font
                // family.
                Boolean defaultFontExist = false;
                for (FontInfo font :
                        this.fonts) {
                    if (font.getName().equals("default")) {
                        defaultFontExist = true;
                        break;
                    }
                }
                if (!defaultFontExist) {
                    FontInfo defaultFontInfo = new FontInfo();
                    defaultFontInfo.setDesc("默认字体");
                    defaultFontInfo.setName("default");
                    defaultFontInfo.setUrl("");
                    defaultFontInfo.setState(2);
                    this.fonts.add(0, defaultFontInfo);
                }
                this.updateFontStates();
            }
        }
        // The server fetch always runs, cached list or not, so a fresh install still gets fonts.
        this.fetchFonts();
    }

    /**
     * Refreshes each font's state from the downloaded font files and the font currently in use.
     */
    final void updateFontStates() {
        // The default font has no file, so it is only compared with the active family. Any other
        // font's state depends on whether the font directory path joined with its name exists: 0
        // if the file is absent, 2 if it is the active font, and 1 otherwise.
        if (this.fonts != null && this.fonts.size() > 0) {
            for (FontInfo fontInfo :
                    this.fonts) {
                if (fontInfo.getName().equals("default")) {
                    if (fontInfo.getName().equals(AppConfig.getFontFamily())) {
                        fontInfo.setState(2);
                    } else {
                        fontInfo.setState(1);
                    }
                    continue;
                }
                if (CommonUtils.fileExists(AppConfig.getFontDir(activity) + fontInfo.getName())) {
                    if (fontInfo.getName().equals(AppConfig.getFontFamily())) {
                        fontInfo.setState(2);
                    } else {
                        fontInfo.setState(1);
                    }
                } else {
                    fontInfo.setState(0);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The title fragment is looked up in the same manager and cast directly, so the layout
        // must include a TitleFragment under that id.
        TitleFragment titleFragment = (TitleFragment) this.getFragmentManager().findFragmentById(
                R.id.titleFragment);
        titleFragment.setTitle(this.getString(R.string.font_setting));
        titleFragment.setLeftButtonListener(new BackStackClickListener(this));
        titleFragment.setRightButtonListener(new FinishClickListener(this));
    }

    public void fetchFonts() {
        // The fetch needs BaseActivity for its repository. Under any other host the spinner is
        // never shown and nothing is requested.
        if (this.activity instanceof BaseActivity) {
            this.loadingView.setColorSchemeResources(R.color.blue_bright);
            this.loadingView.setVisibility(View.VISIBLE);
            this.reloadTextView.setVisibility(View.GONE);
            BaseActivity baseActivity = (BaseActivity) this.activity;
            baseActivity.getConfigRepository().getFontList(new FontListCallback(this));
        }
    }

    void saveFonts(ArrayList<FontInfo> fontInfos) {
        // An empty or null list is never written, so a failed or empty fetch cannot erase the
        // cached config.
        if (fontInfos != null && fontInfos.size() > 0) {
            try {
                Gson gson = new Gson();
                String fontsJSON = gson.toJson(fontInfos);
                if (!CommonUtils.isBlank(fontsJSON)) {
                    FileUtils.writeFile(activity, "fonts.config", fontsJSON);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    final void showProgressDialog() {
        // A new horizontal, cancellable dialog is built for each download and replaces the
        // reference that dismissProgress closes.
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setTitle("字体下载进度提示");
        this.progressDialog.setMessage("正在下载字体，请稍等...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.show();
    }

    final void sendFontChangedBroadcast() {
        // Listeners for this action refresh their text after the active font changes.
        Intent intent = new Intent("FontDidChangedReceiverAction");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reloadTextView) {
            this.fetchFonts();
        }
    }

    void downloadFont(FontInfo font) {
        // The default font is built in and is never downloaded.
        if ("default".equals(font.getName())) {
            return;
        }

        // If the font file is already on disk, the font is just marked available without a network
        // request.
        if (CommonUtils.fileExists(AppConfig.getFontDir(activity) + font.getName())) {
            font.setState(1);
            this.adapter.notifyDataSetChanged();
            return;
        }

        String url = font.getUrl();
        if (!CommonUtils.isBlank(url)) {
            FileDownloader downloader = new FileDownloader();
            // The download always goes to a fixed zip name in the font directory, so the callback
            // takes its unzip branch and deletes the archive afterwards.
            downloader.download(url, AppConfig.getFontDir(activity) + "tempFont.zip",
                    new FontDownloadCallback(this, font));
        }
    }
}
