/*
 * Lets the user paint over a photo, given by a file path, with one of three paint layers: a
 * blurred copy, a pixelated copy, or a drawable picked by color code and resized to the photo. The
 * user can also choose a brush width, set an opacity and toggle an eraser. The decoded source
 * bitmap stays in srcBitmap and is reused whenever the paint layer is rebuilt. mColorCode and
 * isCheck hold the chosen layer and the eraser state, which the color picker, the opacity slider
 * and the eraser button all read. Saving runs toSaveBitMap, then saveImage, then
 * saveBitmap2Gallery, which writes a JPEG through MediaStore and finishes with RESULT_OK. Closing
 * finishes with RESULT_CANCELED, and both paths recycle srcBitmap first.
 */
package com.galsavan.videomark.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jarlen.photoedit.mosaic.MosaicUtil;
import cn.jarlen.photoedit.utils.FileUtils;

import com.azhon.basic.base.BaseActivity;
import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.R;
import com.galsavan.videomark.databinding.ActivityEditPhotoBinding;
import com.galsavan.videomark.down.PicVideoLoadManger;
import com.galsavan.videomark.photoediting.ColorPickerAdapter;
import com.galsavan.videomark.ui.dialog.VipDialog;
import com.galsavan.videomark.utils.StringUtils;
import com.galsavan.videomark.utils.UmengEvent;
import com.galsavan.videomark.viewModel.home.MainViewModel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class MosaicActivity extends BaseActivity<MainViewModel, ActivityEditPhotoBinding> implements View.OnClickListener {

    /**
     * Pixel size of the decoded source photo, set once in initView; each color layer is resized to
     * this size so it lines up with the photo.
     */
    private int mWidth;
    private int mHeight;
    String mPath;
    boolean isCheck = false;

    Bitmap srcBitmap = null;
    /**
     * Starts at -777, the code that selects the blur layer, which matches the layer initView
     * installs first; -776 selects the pixelated layer, and any other value is a color code.
     */
    int mColorCode = -777;

    /**
     * Passed to VipDialog as its third constructor argument on each save attempt by a user of type
     * 0.
     */
    int number = 2;

    @Override
    protected int initLayout() {
        return R.layout.activity_edit_photo;
    }

    @Override
    protected MainViewModel initViewModel() {
        return null;
    }

    int size = 5;

    @Override
    protected void initView() {

        setStatusBarColorW(this, R.color.transparent, false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        UmengEvent.addUmengLogString(this, "home_page", "picture");
        // The photo path comes from the "camera_path" extra; the same path feeds both the mosaic
        // view background and srcBitmap, so both show the same image.
        mPath = getIntent().getStringExtra("camera_path");
        dataBinding.mosaic.setMosaicBackgroundResource(mPath);
        srcBitmap = BitmapFactory.decodeFile(mPath);
        // Reads the size right after decoding, so a path that fails to decode stops here before
        // any layer is built.
        mWidth = srcBitmap.getWidth();
        mHeight = srcBitmap.getHeight();
        // The default paint layer is the blurred copy, which matches the initial mColorCode of
        // -777.
        dataBinding.mosaic.setMosaicResource(MosaicUtil.getBlur(srcBitmap));

        dataBinding.imgClose.setOnClickListener(this);

        // 20 is one of the five widths changeSize knows, so the third size button starts out
        // selected.
        changeSize(20);//默认的画笔尺寸
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dataBinding.shapeColors.setLayoutManager(layoutManager);
        dataBinding.shapeColors.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(this, ColorPickerAdapter.Companion.getDefaultColorsWhiteFirst(this));
        // Any pick leaves eraser mode: the icon and isCheck are reset. Only the layer resource is
        // replaced here, so the brush width is kept.
        colorPickerAdapter.setOnColorPickerClickListener(colorCode -> {
            mColorCode = colorCode;
            dataBinding.eraserIv.setImageResource(R.mipmap.xiangpica_f);
            isCheck = false;
            if (colorCode == -777) {
                dataBinding.mosaic.setMosaicResource(MosaicUtil.getBlur(srcBitmap));
            } else if (colorCode == -776) {
                dataBinding.mosaic.setMosaicResource(MosaicUtil.getMosaic(srcBitmap));
            } else {
                Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), ColorPickerAdapter.Companion.getDefaultColorsMipMap(this, colorCode));
                // The slider value is shifted by 20, so progress 0 gives 20 and progress 50 gives
                // 70; the same offset is used in every place that builds a color layer and in the
                // percent label.
                Bitmap newBitmap = FileUtils.ResizeBitmap(srcBitmap, mWidth, mHeight, dataBinding.shapeOpacity.getProgress() + 20);
                dataBinding.mosaic.setMosaicResource(newBitmap);
            }
        });
        dataBinding.shapeColors.setAdapter(colorPickerAdapter);

        dataBinding.size1Iv.setOnClickListener(this);
        dataBinding.size2Iv.setOnClickListener(this);
        dataBinding.size3Iv.setOnClickListener(this);
        dataBinding.size4Iv.setOnClickListener(this);
        dataBinding.size5Iv.setOnClickListener(this);

        dataBinding.eraserIv.setOnClickListener(this);
        dataBinding.imgSave.setOnClickListener(this);

        dataBinding.shapeOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Work is done only when the thumb is released, not on each progress step, so the
            // color layer is decoded and resized once per drag.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isCheck = false;
                dataBinding.eraserIv.setImageResource(R.mipmap.xiangpica_f);
                dataBinding.toumingTv.setText((dataBinding.shapeOpacity.getProgress() + 20) + "" + "%");
                // The blur and pixelated layers do not use opacity, so only a color layer is
                // rebuilt with the new value.
                if (mColorCode != -777 && mColorCode != -776) {
                    Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), ColorPickerAdapter.Companion.getDefaultColorsMipMap(MosaicActivity.this, mColorCode));
                    Bitmap newBitmap = FileUtils.ResizeBitmap(srcBitmap, mWidth, mHeight, dataBinding.shapeOpacity.getProgress() + 20);
                    dataBinding.mosaic.setMosaicResource(newBitmap);
                }
            }
        });
    }

    /**
     * Clears all five size buttons before setting one, so at most one is selected. Only 5, 10, 20,
     * 30 and 40 light a button; any other value still sets the brush width but leaves every button
     * cleared.
     */
    private void changeSize(int size) {
        dataBinding.size1Iv.setSelected(false);
        dataBinding.size2Iv.setSelected(false);
        dataBinding.size3Iv.setSelected(false);
        dataBinding.size4Iv.setSelected(false);
        dataBinding.size5Iv.setSelected(false);
        switch (size) {
            case 5:
                dataBinding.size1Iv.setSelected(true);
                break;
            case 10:
                dataBinding.size2Iv.setSelected(true);
                break;
            case 20:
                dataBinding.size3Iv.setSelected(true);
                break;
            case 30:
                dataBinding.size4Iv.setSelected(true);
                break;
            case 40:
                dataBinding.size5Iv.setSelected(true);
                break;
        }
        dataBinding.mosaic.setMosaicBrushWidth(size);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showError(Object errorMsg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClose:
                // Closing returns RESULT_CANCELED with an empty Intent, and srcBitmap is recycled
                // before finish.
                setResult(Activity.RESULT_CANCELED, new Intent());
                recycle();
                finish();
                break;
            case R.id.size_1_iv:
                changeSize(5);
                break;
            case R.id.size_2_iv:
                changeSize(10);
                break;
            case R.id.size_3_iv:
                changeSize(20);
                break;
            case R.id.size_4_iv:
                changeSize(30);
                break;
            case R.id.size_5_iv:
                changeSize(40);
                break;
            // isCheck true means eraser mode is on. The branch reads the state before the flip
            // below. Leaving eraser mode rebuilds the current layer through setMosaicResource.
            case R.id.eraser_iv:
                if (!isCheck) {
                    dataBinding.eraserIv.setImageResource(R.mipmap.xiangpica_t);
                    dataBinding.mosaic.setMosaicType(MosaicUtil.MosaicType.ERASER);
                } else {
                    dataBinding.eraserIv.setImageResource(R.mipmap.xiangpica_f);
                    dataBinding.mosaic.setMosaicType(MosaicUtil.MosaicType.MOSAIC);
                    // Rebuilds the same layer choice as the color picker does, reading mColorCode
                    // and the current slider value.
                    if (mColorCode == -777) {
                        dataBinding.mosaic.setMosaicResource(MosaicUtil.getBlur(srcBitmap));
                    } else if (mColorCode == -776) {
                        dataBinding.mosaic.setMosaicResource(MosaicUtil.getMosaic(srcBitmap));
                    } else {
                        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), ColorPickerAdapter.Companion.getDefaultColorsMipMap(this, mColorCode));
                        Bitmap newBitmap = FileUtils.ResizeBitmap(srcBitmap, mWidth, mHeight, dataBinding.shapeOpacity.getProgress() + 20);
                        dataBinding.mosaic.setMosaicResource(newBitmap);
                    }
                }
                isCheck = !isCheck;
                break;
            case R.id.imgSave:
                toSaveBitMap();
                break;
        }
    }

    private void toSaveBitMap() {
        // A user type of 0 gets the dialog and this call returns without saving; a save then
        // happens only from the dialog's toLook callback or after a later call of this method.
        if (InitApp.getUserType() == 0) {
            VipDialog vipDialog = new VipDialog(MosaicActivity.this, 1, number);
            vipDialog.setOnToVipListener(new VipDialog.OnToVipListener() {

                @Override
                public void toVip(int requestCode) {
                    Intent intent = new Intent(MosaicActivity.this, VipActivity.class);
                    startActivityForResult(intent, requestCode);
                }

                @Override
                public void toLook(int type) {
                    // For type -666, the counter stored under a key built from the current time
                    // through StringUtils.stringLauch is read with a default of 3 and stored back
                    // one lower, and then the image is saved. For example, a first use stores 2.
                    if (type == -666) {
                        int count = InitApp.getInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), 3);
                        InitApp.saveInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), count - 1);

                        Bitmap mHandwritingBitmap = dataBinding.mosaic.getMosaicBitmap();
                        saveImage(mHandwritingBitmap);
                    } else if (type == 2) {
                        UmengEvent.addUmengLogString(InitApp.AppContext, "enter_member", "save_map_ad");
                    } else {
                        UmengEvent.addUmengLogString(InitApp.AppContext, "enter_member", "save_map_ad1");
                    }
                }
            });
            vipDialog.show();
            return;
        }
        // Users of any type other than 0 save at once.
        Bitmap mHandwritingBitmap = dataBinding.mosaic.getMosaicBitmap();
        saveImage(mHandwritingBitmap);
    }

    private void toLookVideo() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK runs toSaveBitMap again, so the user-type check is
        // repeated before anything is written.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            toSaveBitMap();

        }

    }


    /**
     * Sets the field to null after recycling, so a second call does nothing.
     */
    private void recycle() {
        if (srcBitmap != null) {
            srcBitmap.recycle();
            srcBitmap = null;
        }
    }

    /**
     * Returns false when external storage is not enabled, the mkdirs result when the folder is
     * missing, and true when it already exists.
     */
    public boolean createDirectoryFile(boolean video) {
        if (com.galsavan.videomark.utils.FileUtils.isExternalStorageEnable()) {
            String directoryPath = PicVideoLoadManger.getDirectoryPath(video);
            File file = new File(directoryPath);
            if (!file.exists()) {
                return file.mkdirs();
            }
        } else {
            return false;
        }
        return true;
    }

    private void saveImage(Bitmap mHandwritingBitmap) {
        UmengEvent.addUmengLogString(this, "home_page", "picture_out");

        //确保保存目录存在
        if (!createDirectoryFile(false)) {
            showToast(dataBinding.imgSave, "创建文件目录失败");
            return;
        }
        // The name is the fixed prefix, the current epoch milliseconds and ".jpg", for example
        // "watermake_1700000000000.jpg".
        String imgName = "watermake_" + System.currentTimeMillis() + ".jpg";

        try {
            //保存图片文件
            if (mHandwritingBitmap != null) {

                saveBitmap2Gallery(imgName, mHandwritingBitmap);
            } else {
                Toast.makeText(MosaicActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
 * 保存图片到相册，写入成功后通知媒体库扫描并关闭页面
 */
    public void saveBitmap2Gallery(String bitName, Bitmap mBitmap) {

        // The target path is built in the app's picture folder, but the bytes go through the
        // content Uri that MediaStore returns; the path is only stored in the DATA column and
        // passed to the media scanner.
        File appDir = new File(PicVideoLoadManger.getDirectoryPath(false));
        OutputStream fOut = null;
        File file = new File(appDir, bitName);
        String[] pathString = null;
        String[] mimeType = null;
        try {
            appDir.mkdirs();
            pathString = new String[]{file.getAbsolutePath()};
            mimeType = new String[]{"image/jpeg"};
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = InitApp.AppContext.getContentResolver();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, bitName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATE_TAKEN, "" + System.currentTimeMillis());
            // A null Uri means no row was inserted, so no stream is opened and the finally block
            // does nothing.
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                fOut = contentResolver.openOutputStream(uri);
                // Quality 100 is the highest JPEG setting.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                Toast.makeText(MosaicActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MosaicActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MosaicActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            // The stream is closed, the path is scanned, the result is set and the activity is
            // finished only when a stream was opened. A failure before that leaves the activity
            // open after the failure toast.
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                    MediaScannerConnection.scanFile(InitApp.AppContext, pathString, mimeType, (s, uri) -> {
                        Log.d("ImageUtils", "onScanCompleted  s->" + s);
                    });
                    setResult(Activity.RESULT_OK);
                    recycle();
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
