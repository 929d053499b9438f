/*
 * Lets the user preview one video, pick an output size and bitrate, compress it to a temporary MP4
 * and hand the result path back to the caller. onCreate binds the views, then parseIntent reads
 * the "path" extra, sets up the player and reads the video's bitrate, size and duration to seed
 * the seek bar and the size estimate. The preset buttons set size and the seek bar sets qulity.
 * The export button passes a VIP check in saveVideo, then outVideo builds a destination and
 * startCompressorVideo runs the compressor off the main thread. On success defPath holds the
 * output, and save_btn returns it through onEditSuccess.
 */
package com.galsavan.videomark.ui.activity

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.azhon.basic.utils.AnimUtil
import com.galsavan.dkplayer.AndroidMediaPlayerFactory
import com.galsavan.dkplayer.VideoView
import com.galsavan.dkplayer.contriller.StandardVideoController
import com.galsavan.dkplayer.contriller.component.ClipVodControlView
import com.galsavan.videomark.InitApp
import com.galsavan.videomark.R
import com.galsavan.videomark.ui.dialog.VipDialog
import com.galsavan.videomark.utils.DbTimeUtils
import com.galsavan.videomark.utils.FileUtils
import com.galsavan.videomark.utils.LogUtils
import com.galsavan.videomark.utils.MediaScannerConnectionUtils
import com.galsavan.videomark.utils.StringUtils
import com.galsavan.videomark.utils.UmengEvent

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

//视频压缩控台
class CompressMp4VideoActivity : BaseVideoActivity(),View.OnClickListener,SeekBar.OnSeekBarChangeListener {
    private var mVideoView: VideoView<*>? = null
    private var mCloseCompressor: ImageView? = null
    private var mSaveVideo: TextView? = null
    private var mBirateSeekbar: SeekBar? = null
    private var mVideoBirate: TextView? = null
    private var mVideoPath: String? = null
    private var currentType: TextView? =null
    private var smallType: TextView? =null
    private var betterType: TextView? =null
    private var superType: TextView? =null
    private var mVideoSize: TextView? = null
    private var mCompressVideoSize:TextView? = null
    /**
     * Target size handed to the compressor; starts at the source width and is set to 480, 720 or
     * 1080 by the preset buttons.
     */
    private var size: Int = 0
    /**
     * Bitrate in kbps handed to the compressor; seeded from the source bitrate and held at 200 or
     * more once the seek bar moves.
     */
    private var qulity: Int = 0
    private var mWidth =0
    private var mHeight =0
    /**
     * Source duration in milliseconds, used for the estimated output size.
     */
    private var mVideoDuration=0L
    var save_btn:TextView ? =null
    /**
     * Output path of the last successful compression; it stays empty until onSuccess sets it, and
     * save_btn returns it.
     */
    var defPath:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this,R.color.transparent)
        UmengEvent.addUmengLogString(this, "home_page", "compress")
        setContentView(R.layout.activity_compress_video)
        // initView must run before parseIntent, which uses the bound views through !!.
        initView()
        parseIntent()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        save_btn = findViewById(R.id.save_btn)
        mVideoView = findViewById(R.id.exo_video)
        mSaveVideo = findViewById(R.id.save_video)
        mCloseCompressor = findViewById(R.id.close_btn)
        mCloseCompressor!!.setOnClickListener(this)
        mSaveVideo!!.setOnClickListener(this)
        mBirateSeekbar = findViewById(R.id.birate_seek)
        mVideoBirate = findViewById(R.id.video_birate)
        currentType= findViewById(R.id.current_type)
        smallType= findViewById(R.id.small_type)
        betterType= findViewById(R.id.better_type)
        superType= findViewById(R.id.super_type)
        mVideoSize= findViewById(R.id.video_size)
        mCompressVideoSize= findViewById(R.id.compress_video_size)
        currentType!!.setOnClickListener(this)
        smallType!!.setOnClickListener(this)
        betterType!!.setOnClickListener(this)
        superType!!.setOnClickListener(this)
        save_btn!!.setOnClickListener(this)
        AnimUtil.setAnimView(currentType)
        AnimUtil.setAnimView(smallType)
        AnimUtil.setAnimView(betterType)
        AnimUtil.setAnimView(superType)
        AnimUtil.setAnimView(mSaveVideo)
    }

    private fun parseIntent() {
        // Without an intent nothing is set up, so the player and seek bar stay unconfigured.
        val intent = intent ?: return
        mVideoPath = intent.getStringExtra("path")
        val controller = StandardVideoController(this)
        val view = ClipVodControlView(this)
        view.hideBottomContainer(true)
        controller.addControlComponent(view)
        mVideoView!!.setVideoController(controller)
        mVideoView!!.setUrl(mVideoPath)
        mVideoView!!.mPlayerFactory = AndroidMediaPlayerFactory.create()
        mVideoView!!.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
        mVideoView!!.addOnStateChangeListener(mOnStateChangeListener)
        mVideoView!!.start()
        // Handler() binds to the main looper here; playback starts and is paused 500 ms later,
        // leaving the preview paused near its start.
        Handler().postDelayed({ mVideoView!!.pause() }, 500)
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(mVideoPath)
        val bitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
        val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        mmr.release()
        // Each !! throws if the file lacks that metadata key, and the conversions throw on
        // non-numeric text, so an unreadable video crashes the screen here.
        mVideoDuration= duration!!.toLong()
        mWidth=width!!.toInt()
        mHeight=height!!.toInt()
        size=mWidth
        // Example: a 4,096,000 bps source shows 4.00Mbps, and the seek bar gets max and progress
        // 4096, in kbps.
        val mbps = bitrate!!.toInt().toFloat() / 1024000f

        mBirateSeekbar!!.max = bitrate.toInt() / 1000
        mBirateSeekbar!!.progress = bitrate.toInt() / 1000

        mVideoBirate!!.text = String.format("%.2fMbps", mbps)

        qulity=bitrate.toInt() / 1000
        Log.e("-main-", "mVideoWidth==>" + width + ",mVideoHeight==>" + height)
        mVideoSize!!.setText("大小：${DbTimeUtils.formateFileSize(File(mVideoPath).length())}")
        // Estimate in bytes is duration in ms times bits per second over 8000; 10,000 ms at
        // 2,000,000 bps gives 2,500,000 bytes.
        mCompressVideoSize!!.setText("压缩后大小：${DbTimeUtils.formateFileSize((mVideoDuration*bitrate.toInt())/(8*1000))}")
        currentType!!.setSelected(true);
        // The listener is attached after progress is set, so the initial value skips
        // onProgressChanged and its 200 floor.
        mBirateSeekbar!!.setOnSeekBarChangeListener(this)
    }

    /**
     * The player follows the activity lifecycle: resumed here, paused in onPause and released in
     * onDestroy.
     */
    override fun onResume() {
        super.onResume()
        if (mVideoView != null) {
            mVideoView!!.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (mVideoView != null) {
            mVideoView!!.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mVideoView != null) {
            mVideoView!!.release()
        }
    }

    /**
     * Starts playback only when the player exists and is visible; the return value tells whether
     * start was called.
     */
    private fun startVideo(): Boolean {
        if (mVideoView != null) {
            if (mVideoView!!.visibility == View.VISIBLE) {
                mVideoView!!.start()
                return true
            }
        }
        return false
    }

    /**
     * Pauses only while the player is playing.
     */
    private fun pauseVideo() {
        if (mVideoView != null) {
            if (mVideoView!!.isPlaying) {
                mVideoView!!.pause()
            }
        }
    }

    /**
     * Seeks only when the player is visible; position goes straight to seekTo.
     */
    private fun seekVideo(position: Int) {
        if (mVideoView != null) {
            if (mVideoView!!.visibility == View.VISIBLE) {
                mVideoView!!.seekTo(position)
            }
        }
    }
    /**
     * Each preset button sets size and leaves exactly one of the four buttons selected; close,
     * export and save go to their handlers.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.current_type -> {
               size=mWidth
                currentType!!.setSelected(true)
                smallType!!.setSelected(false)
                betterType!!.setSelected(false)
                superType!!.setSelected(false);
            }
            R.id.small_type-> {
                size=480
                currentType!!.setSelected(false)
                smallType!!.setSelected(true)
                betterType!!.setSelected(false)
                superType!!.setSelected(false);
            }
            R.id.better_type-> {
                size=720
                currentType!!.setSelected(false)
                smallType!!.setSelected(false)
                betterType!!.setSelected(true)
                superType!!.setSelected(false);
            }
            R.id.super_type-> {
                size=1080
                currentType!!.setSelected(false)
                smallType!!.setSelected(false)
                betterType!!.setSelected(false)
                superType!!.setSelected(true);
            }
            R.id.close_btn -> {
                finish()
            }
            R.id.save_video -> {
                saveVideo()
            }
            // defPath is empty unless a compression has finished.
            R.id.save_btn->{onEditSuccess(defPath)}
        }
    }

    private fun saveVideo() {
        // Users of type 0 must pass the VIP dialog; every other type exports directly.
        if (InitApp.getUserType()==0){
            val vipDialog = VipDialog(this, 2)
            vipDialog.setOnToVipListener(object : VipDialog.OnToVipListener{
                override fun toVip(type: Int) {
                    // The dialog's type becomes the request code, and onActivityResult retries
                    // only for code 2.
                    startActivityForResult(Intent(this@CompressMp4VideoActivity, VipActivity::class.java),type)
                }
                override fun toLook(number: Int) {
                    // -666 takes the watch path: the counter stored under a key built from the
                    // current time is read with a default of 3, decremented, saved, and the export
                    // runs. Any other number only logs an event.
                    if (number==-666){
                        var count = InitApp.getInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), 3)
                        InitApp.saveInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), count - 1)
                        outVideo()
                    }else{
                        UmengEvent.addUmengLogString(InitApp.AppContext, "enter_member", "zip_ad")
                    }
                }
            })
            vipDialog.show()
        }else{
            outVideo()
        }
    }

    private fun outVideo() {
        UmengEvent.addUmengLogString(this, "home_page", "compress_out")
        val destDirFile = File(FileUtils.APP_DIR)
        if (!destDirFile.exists()) {
            destDirFile.mkdirs()
        }
        val tempViedoFile = File(FileUtils.TEMP_DIR)
        if (!tempViedoFile.exists()) {
            tempViedoFile.mkdirs()
        }
        // The name comes from the current millis, so successive exports get distinct files in
        // TEMP_DIR.
        val destPath = FileUtils.TEMP_DIR + System.currentTimeMillis() + ".mp4"
        val destFile = File(destPath)
        val parentDir = destFile.parentFile
        if (!parentDir.exists()) {
            parentDir.mkdirs()
        }
        // Uses size and qulity as they stand at click time; later changes do not reach a job
        // already started.
        startCompressorVideo(mVideoPath, size, destPath, qulity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from VipActivity re-enters saveVideo, which checks the user type again, so a
        // user still at type 0 sees the dialog once more.
        if (requestCode==2&&resultCode == RESULT_OK){
            saveVideo()
        }
    }
    /**
     * 压缩视频
     *
     * @param srcPath src path
     * @param destPath destPath
     */
    private fun startCompressorVideo(srcPath: String?, size: Int,destPath:String,qulity:Int) {
        // The coroutine runs on GlobalScope's default dispatcher, not the main thread, so UI work
        // in the callbacks is posted back to it.
        GlobalScope.launch {

            // A null source returns before the compressor starts, so no callback fires and no
            // dialog is shown.
            if (srcPath == null) {
                return@launch
            }
            // qulity holds kbps from the seek bar and is passed multiplied by 1024; size is the
            // target width.
            VideoCompressor.start(
                srcPath, destPath,
                object : CompressionListener {

                    override fun onProgress(percent: Float) {
                        // Values above 100 are dropped; the rest are truncated to an int and shown
                        // on the UI thread.
                        if (percent<=100F){
                            runOnUiThread { onEditProgressUpdated(percent.toInt(), "视频压缩中") }
                        }

                    }

                    override fun onStart() {
                        showVideoLoadingDialog("视频压缩中 ");
                    }

                    override fun onSuccess() {
                        // The delayed block goes to the looper of the calling thread; if that
                        // thread has none, the dialog is not dismissed, defPath is not set and
                        // save_btn is not shown.
                        val looper = Looper.myLooper()
                        if (looper != null) {
                            Handler(looper).postDelayed({
                                dismiss()
                                defPath=destPath
                                LogUtils.i("变速执行了！！！！！！！！！！！")
                                save_btn!!.visibility= View.VISIBLE
                                showToast(save_btn, "视频压缩完成！")
                            },50)
                        }

                    }

                    // Failure clears the dialog on the UI thread and leaves defPath unchanged.
                    override fun onFailure(failureMessage: String) {
                        Log.wtf("failureMessage", failureMessage)
                        runOnUiThread {
                            dismiss()
                            showToast(save_btn, "视频压缩失败！")
                        }
                    }

                    // Cancellation only logs; the loading dialog is not dismissed here.
                    override fun onCancelled() {
                        Log.wtf("TAG", "compression has been cancelled")
                    }
                },
                qulity*1024,
                true,
                false,
                size
            )
        }
    }
    fun onEditProgressUpdated(progress: Int, tip: String) {
        // Example: progress 57 with the tip 视频压缩中 gives 视频压缩中 57%.
        val info = String.format("%s %d%%", tip, progress)
        updateVideoLoadingDialog(info)
    }



    /**
     * Only STATE_ERROR is acted on; the toast asks the user to leave the screen.
     */
    private val mOnStateChangeListener: VideoView.OnStateChangeListener = object : VideoView.SimpleOnStateChangeListener() {
        override fun onPlayStateChanged(playState: Int) {
            if (playState == VideoView.STATE_ERROR) {
                showToast(mSaveVideo,"视频出了点小问题，请退出！")
            }
        }

        override fun onPlayerStateChanged(playerState: Int) {
        }
    }
    /**
     * Overwrites mVideoPath with the output, asks the media scanner to index it and returns it
     * under the same "path" key the screen was started with.
     */
    private fun onEditSuccess(path: String) {
        mVideoPath = path
        val data = Intent()
        data.putExtra("path", mVideoPath)
        MediaScannerConnectionUtils.refresh(this, mVideoPath)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The label divides kbps by 1024, so progress 2048 shows 2.00Mbps; below the floor the
        // label still shows the raw value.
        val mbps = progress.toFloat() / 0x400
        // Values up to 200 hold qulity at 200. The estimate is duration in ms times kbps over 8,
        // in bytes: 10,000 ms at 2,000 kbps gives 2,500,000 bytes.
        if (progress<=200){
            qulity=200
            mCompressVideoSize!!.setText("压缩后大小：${DbTimeUtils.formateFileSize((mVideoDuration*200)/8)}")
        }
        else{
            qulity=progress
            mCompressVideoSize!!.setText("压缩后大小：${DbTimeUtils.formateFileSize((mVideoDuration*progress)/8)}")
        }
        mVideoBirate!!.text = String.format("%.2fMbps", mbps)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar){
    }
}
