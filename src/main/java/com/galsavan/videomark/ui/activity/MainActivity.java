/*
 * Main screen: a two-page ViewPager2 holding the home and me fragments, switched only through the
 * bottom navigation bar. Each time the window gains focus it scans the clipboard for text
 * containing "http" that differs from the last clip kept in InitApp storage, and offers to open it
 * in NetVideoActivity. It also takes media-picker results on request code 188 and sends the first
 * picked item to the mosaic editor or, for video, to the tool chosen earlier through
 * setToNextType. The editors report back here, which only shows toasts. Back presses are
 * intercepted to show an exit dialog.
 */
package com.galsavan.videomark.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.azhon.basic.base.BaseActivity;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.databinding.ActivityMainBinding;
import com.galsavan.videomark.ui.dialog.ExitDialog;
import com.galsavan.videomark.ui.dialog.ExitOutDialog;
import com.galsavan.videomark.ui.fragment.home.HomeFragment;
import com.galsavan.videomark.ui.fragment.me.MeFragment;
import com.galsavan.videomark.utils.LogUtils;
import com.galsavan.videomark.utils.UmengEvent;
import com.galsavan.videomark.viewModel.home.MainViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainViewModel, ActivityMainBinding> {
    private List<Fragment> mList;
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    /**
     * Selected video tool, set from outside through setToNextType and read only when a picked
     * video arrives: 2 compress, 3 GIF, 4 speed change, 5 reverse. 0 and any other value start no
     * editor.
     */
    private int toNextType = 0;
    private List<LocalMedia> selectList;
    String photoPath;
    Handler handler = new Handler();

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        UmengEvent.addUmengLogString(this, "home_page", "to_the_home_page");
        setStatusBarColorW(this, R.color.white, false);
        dataBinding.navView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        initNav();
        initList();
        // User info is requested only when InitApp holds a user bean.
        if (InitApp.getUserBean() != null) {
            viewModel.info();
        }
    }

    /**
     * Clipboard reading is tied to window focus because since Android 10 an app can read the
     * clipboard only while it has input focus. This also repeats the check each time the user
     * comes back to the screen.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            initClip();
        }
    }

    private long firstTime = 0;

    private void initClip() {
        try {
            // Posting to the decor view runs the read after the current focus change has been
            // handled.
            getWindow().getDecorView().post(() -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    try {
                        ClipData clipData = clipboard.getPrimaryClip();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            if (item != null) {
                                // An item without text returns null from getText, so toString
                                // throws. The NullPointerException catch below logs it and ends
                                // the scan of the remaining items.
                                String clip = item.getText().toString();
                                LogUtils.i("剪贴板上的内容：" + clip);
                                // A clip equal to the remembered one ends the whole scan, so each
                                // link is offered only once. Example: copying a link stores it and
                                // shows the dialog; the next focus gain finds the same text and
                                // returns with no dialog.
                                if (clip.equals(InitApp.getString("last_clip", ""))) {
                                    return;
                                }else{
                                    if (clip.contains("http")) {
                                        // Saved before the dialog is shown, so cancelling still
                                        // counts as having offered this link.
                                        InitApp.saveString("last_clip", clip);
                                        showNextDialog(clip);
                                    }
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showNextDialog(String link){
        ExitDialog dialog = new ExitDialog(this);
        dialog.setTitleText("要打开剪贴板中的链接嘛？");
        dialog.setContentText(link);
        // The right button opens the link as a video extraction; the left one only closes the
        // dialog.
        dialog.setRightButton("去提取", view -> {
            dialog.dismiss();
            toNet(link);
        });
        dialog.setLeftButton("取消", view -> {
            dialog.dismiss();
        });
        dialog.show();
        dialog.setContentGravity(Gravity.LEFT);
    }
    private void toNet(String link) {
        Intent intent = new Intent(this, NetVideoActivity.class);
        // NetVideoActivity receives the link under "bean" and the media kind under "isVideo".
        intent.putExtra("bean", link);
        intent.putExtra("isVideo", true);
        startActivity(intent);
    }
    private void toNetPic(String link) {
        Intent intent = new Intent(this, NetVideoActivity.class);
        intent.putExtra("bean", link);
        intent.putExtra("isVideo", false);
        startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initNav() {
        // Menu ids map to pages by index, in the order initList adds the fragments: home is 0, me
        // is 1. false skips the scroll animation, and returning true marks the tapped item as
        // selected.
        dataBinding.navView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    dataBinding.viewPager.setCurrentItem(0, false);
                    break;
                case R.id.navigation_me:
                    dataBinding.viewPager.setCurrentItem(1, false);
                    break;
            }
            return true;
        });
    }

    private void initList() {
        mList = new ArrayList<>();
        mList.add(homeFragment = new HomeFragment());
        mList.add(meFragment = new MeFragment());
        MyAdapter myAdapter = new MyAdapter(this);
        dataBinding.viewPager.setAdapter(myAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive once created. Turning off
        // user input means the page changes only through the navigation bar.
        dataBinding.viewPager.setOffscreenPageLimit(2);
        dataBinding.viewPager.setUserInputEnabled(false);
    }

    @SuppressLint("RestrictedApi")
    private void adjustNavigationIcoSize(BottomNavigationView navigationView) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i);
            View icon = iconView.findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParam = icon.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            layoutParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, dm);
            layoutParam.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, dm);
            icon.setLayoutParams(layoutParam);
        }
    }

    @Override
    protected void showError(Object errorMsg) {

    }

    @Override
    protected void initData() {
        dataBinding.setModel(viewModel);
    }

    @Override
    protected MainViewModel initViewModel() {
        return ViewModelProviders.of(this).get(MainViewModel.class);
    }

    public void setToNextType(int type) {
        this.toNextType = type;
    }

    public class MyAdapter extends FragmentStateAdapter {
        public MyAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        /**
         * Returns the instances built in initList instead of creating new ones, so homeFragment
         * and meFragment are the fragments the pager shows.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mList.get(position);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

    }

    /**
     * 返回键弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so it never finishes the activity by itself.
        // Only the dialog's left button ends the app, by ending the process; the right button just
        // closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitOutDialog dialog = new ExitOutDialog(this);
            dialog.setLeftButton(v -> {
                dialog.dismiss();
                System.exit(0);//关闭当前应用程序
            });
            dialog.setRightButton(view -> dialog.dismiss());
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 6667://图层编辑返回
                break;
            // Only the first selected item is used, however many the picker returned. An empty
            // result does nothing.
            case 188:// 图片、视频、音频选择结果回调
                if (resultCode == RESULT_OK) {
                    Log.e("-main-", "CHOOSE_REQUEST");
                    selectList = PictureSelector.obtainMultipleResult(intent);
                    if (!selectList.isEmpty()) {
                        // On Android 10 and later the picker's real path is used; older versions
                        // use getPath. In both branches the MIME type picks the route: "image"
                        // goes to the mosaic editor, "video" goes to toVideoEdit, and anything
                        // else only shows a toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {   //Android 10适配
                            photoPath = selectList.get(0).getRealPath();
                            if (selectList.get(0).getMimeType().contains("image")) {
                                toPicEdit(photoPath);
                            } else if (selectList.get(0).getMimeType().contains("video")) {
                                toVideoEdit(photoPath);
                            } else {
                                showToast("啥也不是");
                            }
                        } else {
                            photoPath = selectList.get(0).getPath();
                            if (selectList.get(0).getMimeType().contains("image")) {
                                toPicEdit(photoPath);
                            } else if (selectList.get(0).getMimeType().contains("video")) {
                                toVideoEdit(photoPath);
                            } else {
                                showToast("啥也不是");
                            }
                        }
                    }
                }
                break;
            // 999 is the compression result and 998 is GIF conversion. 997 is shared by reverse
            // and speed change, so both show the same toast.
            case 999:
                if (resultCode == RESULT_OK) {
                    showToast("视频生成成功，请前往手机图库查看！");
                }
                break;
            case 997://倒放、变速返回
                if (resultCode == RESULT_OK) {
                    showToast("视频生成成功，请前往手机图库查看！");
                }
                break;
            case 998://GIF转换返回
                if (resultCode == RESULT_OK) {
                    showToast("转GIF成功，请前往手机图库查看！");
                }
                break;
        }
    }

    private void toVideoEdit(String path) {
        // Each tool gets the file under the "path" extra and reports back with its own request
        // code, which onActivityResult turns into a toast on RESULT_OK.
        if (toNextType == 2) {
            Intent intent = new Intent(this, CompressMp4VideoActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, 999);
        } else if (toNextType == 3) {
            Intent intent = new Intent(this, VideoToGifActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, 998);
        } else if (toNextType == 5) {
            Intent intent = new Intent(this, BackRunVideoActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, 997);
        } else if (toNextType == 4) {
            Intent intent = new Intent(this, ChangeSpeedActivity.class);
            intent.putExtra("path", path);
            startActivityForResult(intent, 997);
        }
    }

    /**
     * Images always go to MosaicActivity under "camera_path". Its result code 6667 is accepted
     * with no follow-up.
     */
    private void toPicEdit(String path) {
        Intent intent = new Intent(this, MosaicActivity.class);
        intent.putExtra("camera_path", path);
        startActivityForResult(intent, 6667);
    }
}
