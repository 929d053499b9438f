// Stand-in for the PictureSelector library (com.luck.picture.lib 2.x): the picker screen. It lists the
// images (Pictures, DCIM) or videos (Movies, DCIM) in shared storage, newest first, and returns the
// chosen ones as LocalMedia under PictureConfig.EXTRA_RESULT_SELECTION.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_VIDEO = "picture_video";
    static final String EXTRA_GIF = "picture_gif";
    static final String EXTRA_SINGLE = "picture_single";
    static final String EXTRA_MAX = "picture_max";
    static final String EXTRA_MIN = "picture_min";
    static final String EXTRA_THEME = "picture_theme";

    /**
     * 由 PictureSelectionModel.forResult 设置，用来加载缩略图
     */
    static ImageEngine imageEngine;

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("webm", "video/webm");
        MIME_TYPES.put("mov", "video/quicktime");
    }

    private final List<File> files = new ArrayList<>();
    private ListView listView;
    private BaseAdapter adapter;
    private boolean video;
    private boolean gif;
    private boolean single;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        video = intent.getBooleanExtra(EXTRA_VIDEO, false);
        gif = intent.getBooleanExtra(EXTRA_GIF, false);
        single = intent.getBooleanExtra(EXTRA_SINGLE, true);
        int max = intent.getIntExtra(EXTRA_MAX, 1);
        int min = intent.getIntExtra(EXTRA_MIN, 0);

        // Only the Pictures or Movies folder plus DCIM are walked on disk in this stub, whereas
        // the library's picker queries MediaStore and so also lists media saved in other folders
        // of shared storage.
        if (video) {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        } else {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        }
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        int padding = dp(12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        TextView title = new TextView(this);
        title.setText(video ? "选择视频" : "选择图片");
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(this);
        ok.setText("确定");
        bar.addView(ok);
        root.addView(bar);

        listView = new ListView(this);
        // A plain list with one checkable text row per file stands in for the library's thumbnail
        // grid with its album folder switcher.
        listView.setChoiceMode(single ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText(video ? "没有找到视频" : "没有找到图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        listView.setEmptyView(empty);
        setContentView(root);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(PictureSelectorActivity.this);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    row.setPadding(padding, padding / 2, 0, padding / 2);
                    ImageView thumb = new ImageView(PictureSelectorActivity.this);
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    row.addView(thumb, new LinearLayout.LayoutParams(dp(64), dp(64)));
                    View text = getLayoutInflater().inflate(single ? android.R.layout.simple_list_item_single_choice
                            : android.R.layout.simple_list_item_multiple_choice, row, false);
                    row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                File file = files.get(position);
                CheckedTextView text = (CheckedTextView) row.getChildAt(1);
                text.setText(file.getName());
                text.setChecked(listView.isItemChecked(position));
                if (imageEngine != null) {
                    imageEngine.loadImage(PictureSelectorActivity.this, file.getAbsolutePath(), (ImageView) row.getChildAt(0));
                }
                return row;
            }
        };
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (!single && listView.getCheckedItemCount() > max) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + max + "个", Toast.LENGTH_SHORT).show();
            }
            adapter.notifyDataSetChanged();
        });

        ok.setOnClickListener(v -> {
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            ArrayList<LocalMedia> result = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                if (checked.get(i)) {
                    String path = files.get(i).getAbsolutePath();
                    result.add(new LocalMedia(path, path, mimeType(files.get(i))));
                }
            }
            if (result.isEmpty() || result.size() < min) {
                Toast.makeText(this, "请至少选择" + Math.max(min, 1) + "个", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
            finish();
        });
    }

    /**
     * 递归收集目录下所需类型的文件，跳过隐藏目录
     */
    private void scan(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!child.getName().startsWith(".")) {
                    scan(child);
                }
            } else {
                String mime = mimeType(child);
                if (mime != null && mime.startsWith(video ? "video/" : "image/")
                        && (gif || !mime.equals("image/gif"))) {
                    files.add(child);
                }
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
