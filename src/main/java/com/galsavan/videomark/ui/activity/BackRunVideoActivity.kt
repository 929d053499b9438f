/*
 * Plays the video named by the "path" intent extra, pausing it after a short start, and makes a
 * reversed copy in the temp directory through FunctionWrapper.reverseVideo. Player state changes
 * and controller progress callbacks are passed to VideoPreviewImageView so the thumbnail strip
 * follows playback, and the strip's own callbacks seek or pause the player in return. After a
 * successful reversal, mVideoPath points at the output, the player reloads it and the save button
 * appears. Saving either returns the current path to the caller or, for user type 0, shows
 * VipDialog first. initView must run before parseIntent, which dereferences every view with !!.
 */
package com.galsavan.videomark.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.azhon.basic.utils.AnimUtil
import com.galsavan.dkplayer.AndroidMediaPlayerFactory
import com.galsavan.dkplayer.VideoView
import com.galsavan.dkplayer.contriller.StandardVideoController
import com.galsavan.dkplayer.contriller.component.ClipVodControlView
import com.galsavan.dkplayer.exo.ExoMediaPlayer
import com.galsavan.videomark.InitApp
import com.galsavan.videomark.R
import com.galsavan.videomark.bean.DubbingAudioModel
import com.galsavan.videomark.ffmpeg.FunctionResultListener
import com.galsavan.videomark.ffmpeg.FunctionWrapper
import com.galsavan.videomark.ui.dialog.VipDialog
import com.galsavan.videomark.ui.view.VideoPreviewImageHelper
import com.galsavan.videomark.ui.view.VideoPreviewImageView
import com.galsavan.videomark.utils.FileUtils
import com.galsavan.videomark.utils.MediaScannerConnectionUtils
import com.galsavan.videomark.utils.StringUtils
import com.galsavan.videomark.utils.UmengEvent
import com.galsavan.videomark.utils.Utils
import java.io.File

class BackRunVideoActivity : BaseVideoActivity(), View.OnClickListener,
    ClipVodControlView.VideoProgressUpdateListener {

    private var mPreViewBtn: TextView? = null
    private var mSaveVideo: TextView? = null
    private var mCloseBtn: ImageView? = null
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mVideoPreviewImageView: VideoPreviewImageView? = null

    //当前时间
    private var videoCurrentTime: TextView? = null

    //总时长
    private var videoTotalTime: TextView? = null

    private var hasEdit: Boolean = false
    /**
     * Starts as the intent extra and is replaced by the reversed output in onEditSuccess; outVideo
     * returns whatever this holds at save time.
     */
    private var mVideoPath: String? = null

    /**
     * 视频播放完成
     */
    private var isComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, R.color.transparent)
        setContentView(R.layout.activity_back_run)
        UmengEvent.addUmengLogString(
            this, "home_page",
            "variable_speed"
        )
        initView()
        parseIntent()
    }

    private fun parseIntent() {
        // Without an intent the method returns here, leaving the player with no URL or controller
        // and the preview strip with no listener.
        val intent = this.intent ?: return
        mVideoPath = intent.getStringExtra("path")
        val controller = StandardVideoController(this)
        val controlView =
            ClipVodControlView(
                this
            )
        // With the bottom bar hidden, progress still reaches this activity through the state
        // listener, in onVideoProgressUpdate and onSeekBarProgressUpdate.
        controlView.hideBottomContainer(true)
        controlView.setVideoStateListener(this)
        controller.addControlComponent(controlView)
        mVideoView!!.setVideoController(controller)
        mVideoView!!.setUrl(mVideoPath)
        // The factory is assigned before start(), so this factory creates the player used for this
        // playback.
        mVideoView!!.mPlayerFactory = AndroidMediaPlayerFactory.create()
        mVideoView!!.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
        mVideoView!!.addOnStateChangeListener(mOnStateChangeListener)

        //启动视频
        mVideoView!!.start()
        // 暂停视频
        Handler().postDelayed({
            // Playing and then pausing after 500 ms shows a frame without running the video;
            // Handler() posts to the current thread's looper, which is the main thread in
            // onCreate.
            this.mVideoView!!.pause()
        }, 500)
        // The helper is fed the path before its duration is read below for the total-time label.
        VideoPreviewImageHelper.get().setVideoPath(mVideoPath)
        mVideoPreviewImageView!!.setVideoPreviewListener(object :
            VideoPreviewImageView.OnVideoPreviewListener {

            override fun onSelectedDubbing(info: DubbingAudioModel) {
            }

            override fun onSelectedCanceled() {
            }

            override fun needPauseVideo() {
                pauseVideo()
            }

            override fun onStopDubbing() {
            }

            // The Long position is truncated to Int for seekTo, and the seek is skipped while the
            // player view is not visible; a position of 0 also pauses, so dragging the strip back
            // to the start stops playback.
            override fun needSeekVideo(position: Long) {
                seekVideo(position.toInt())
                videoCurrentTime!!.text = Utils.stringForTime(position)
                if (position == 0L) {
                    pauseVideo()
                }
            }
        })
        videoCurrentTime!!.text =
            Utils.stringForTime(0L)
        videoTotalTime!!.text =
            Utils.stringForTime(VideoPreviewImageHelper.get().duration)
    }

    private fun initView() {
        mVideoView = findViewById(R.id.exo_video)
        mCloseBtn = findViewById(R.id.close_btn)
        mVideoPreviewImageView = findViewById(R.id.video_preview)
        videoCurrentTime = findViewById<TextView>(R.id.current_time)
        videoTotalTime = findViewById(R.id.total_time)
        mSaveVideo = findViewById(R.id.save_btn)
        mPreViewBtn = findViewById(R.id.preview_btn)
        // Kept hidden until a reversal succeeds; onSuccess makes it visible.
        mSaveVideo!!.visibility = View.GONE
        //添加OnClickListener
        mPreViewBtn!!.setOnClickListener(this)
        mCloseBtn!!.setOnClickListener(this)
        mSaveVideo!!.setOnClickListener(this)
        AnimUtil.setAnimView(mPreViewBtn!!)
        AnimUtil.setAnimView(mCloseBtn!!)
        AnimUtil.setAnimView(mSaveVideo!!)
    }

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
        finish()
    }

    private fun resumeVideo(): Boolean {
        if (mVideoView != null && mVideoView!!.visibility == View.VISIBLE) {
            mVideoView!!.resume()
            return true
        }
        return false
    }

    /**
     * Pauses only while playing, so repeated calls from the strip are harmless.
     */
    private fun pauseVideo() {
        if (mVideoView != null && mVideoView!!.isPlaying) {
            mVideoView!!.pause()
        }
    }

    /**
     * Seeks are ignored while the player view is not visible.
     */
    private fun seekVideo(position: Int) {
        if (mVideoView != null && mVideoView!!.visibility == View.VISIBLE) {
            mVideoView!!.seekTo(position)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.close_btn -> finish()
            R.id.preview_btn -> {
                //创建目录
                val appDir = File(
                    FileUtils.APP_DIR
                )
                if (!appDir.exists()) {
                    appDir.mkdirs()
                }
                val tempDir = File(
                    FileUtils.TEMP_DIR
                )
                if (!tempDir.exists()) {
                    tempDir.mkdirs()
                }
                // The millisecond timestamp keeps names distinct per tap, e.g. TEMP_DIR +
                // "back-1700000000000.mp4".
                val outputPath = (FileUtils.TEMP_DIR + "back-"
                        + System.currentTimeMillis() + ".mp4")
                startBackRunVideo(mVideoPath, outputPath, true)
            }
            R.id.save_btn -> saveVideo()
        }
    }

    /**
     * User type 0 gets VipDialog with 5; any other value outputs directly.
     */
    private fun saveVideo() {
        when (InitApp.getUserType()) {
            //非会员
            0 -> {
                val vipDialog = VipDialog(
                    this,
                    5
                )
                vipDialog.setOnToVipListener(object : VipDialog.OnToVipListener {
                    override fun toVip(type: Int) {
                        // The request code is the type the dialog passes; onActivityResult only
                        // reacts to 5 with RESULT_OK, calling saveVideo again so the user type is
                        // checked anew.
                        this@BackRunVideoActivity.startActivityForResult(
                            Intent(
                                this@BackRunVideoActivity,
                                VipActivity::class.java
                            ), type
                        )
                    }

                    // For -666 the stored count under "count_" plus stringLauch of the current
                    // time is read with default 3 and saved one lower (so 3 becomes 2), then the
                    // video is output; any other number only logs an event and does not save.
                    override fun toLook(number: Int) {
                        //广告奖励视频
                        if (number == -666) {
                            //减少次数
                            InitApp.saveInt(
                                "count_" + StringUtils.stringLauch(System.currentTimeMillis()),
                                InitApp.getInt(
                                    "count_" + StringUtils.stringLauch(System.currentTimeMillis()),
                                    3
                                ) - 1
                            )
                            //发布视频
                            outVideo()
                        } else {
                            UmengEvent.addUmengLogString(
                                InitApp.AppContext, "enter_member",
                                "inverted_save_ad"
                            )
                        }
                    }
                })
                vipDialog.show()
            }
            else -> outVideo()
        }
    }

    /**
     * Returns the reversed file if one was made, otherwise the original input path, after asking
     * the media scanner to index it.
     */
    private fun outVideo() {
        UmengEvent.addUmengLogString(
            this, "home_page",
            "inverted_out"
        )

        val returnIntent = Intent()
        returnIntent.putExtra("path", mVideoPath)

        //从媒体库中刷新本地视频
        MediaScannerConnectionUtils.refresh(this, mVideoPath)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            saveVideo()
        }
    }

    private val mOnStateChangeListener =
        object : VideoView.SimpleOnStateChangeListener() {
            override fun onPlayerStateChanged(playerState: Int) {

            }

            // Translates player states into strip calls: prepared rewinds the thumbnails, playing
            // and paused pass the current position.
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    //准备完成
                    VideoView.STATE_PREPARED -> mVideoPreviewImageView!!.scrollThumbnail2StartPos()
                    //播放中
                    VideoView.STATE_PLAYING -> mVideoPreviewImageView!!.onVideoStart(
                        mVideoView!!.currentPosition.toInt()
                    )
                    //暂停播放
                    VideoView.STATE_PAUSED -> mVideoPreviewImageView!!.onVideoPause(
                        mVideoView!!.currentPosition
                    )
                    //播放完毕
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        isComplete = true
                        // 暂停播放
                        mVideoPreviewImageView!!.onVideoComplete()
                        // On completion the strip is marked complete and paused, and the label is
                        // set to the full duration rather than the last progress tick.
                        mVideoPreviewImageView!!.onVideoPause(
                            mVideoView!!.currentPosition
                        )
                        videoCurrentTime!!.text = Utils.stringForTime(
                            mVideoView!!.duration
                        )
                    }
                }
            }
        }

    override fun onVideoProgressUpdate(
        position: Long,
        duration: Long,
        progress: Int
    ) {
        // Called by ClipVodControlView while playing; both the label and the strip follow the
        // controller's position.
        videoCurrentTime!!.text = Utils.stringForTime(position)
        mVideoPreviewImageView!!.onVideoProgressUpdate(
            position,
            duration,
            progress
        )
    }

    override fun onSeekBarProgressUpdate(position: Long) {
        // The strip restarts 800 ms before the reported seek position, e.g. 5000 becomes 4200;
        // positions under 800 give a negative start.
        mVideoPreviewImageView!!.onVideoStart((position - 800).toInt())
    }

    private fun startBackRunVideo(
        input: String?, output: String,
        isReverse: Boolean
    ) {
        // The same text labels the progress dialog, because the tip supplied by the ffmpeg wrapper
        // is not used.
        val msg = "视频倒放中"
        showVideoLoadingDialog(msg)
        FunctionWrapper.reverseVideo(
            this,
            input,
            output,
            isReverse,
            object : FunctionResultListener {
                override fun onSuccess(path: String) {
                    updateVideoLoadingDialog("视频倒放成功！")
                    // The success text stays for one second before the dialog closes, the save
                    // button shows and the output is loaded.
                    Handler().postDelayed({
                        dismiss()
                        mSaveVideo!!.visibility = View.VISIBLE
                        onEditSuccess(path)
                    }, 1000)
                }

                override fun onProgressUpdated(
                    progress: Int,
                    tip: String
                ) {
                    // Formats as tip, space, percent, e.g. progress 42 gives "视频倒放中 42%".
                    onEditProgressUpdated(progress, msg)
                }

                // On failure mVideoPath is unchanged and the save button stays hidden; only the
                // dialog text changes before it closes a second later.
                override fun onFail(failInfo: String) {
                    Log.e("-main-", "result==>$failInfo")
                    updateVideoLoadingDialog("视频倒放失败！")
                    Handler().postDelayed(
                        { dismiss() },
                        1000
                    )
                }
            }
        )
    }

    /**
     * Shared formatter so every progress update rewrites the same loading dialog.
     */
    private fun onEditProgressUpdated(progress: Int, tip: String) {
        val msg = String.format("%s %d%%", tip, progress)
        updateVideoLoadingDialog(msg)
    }

    /**
     * The old source is released before setUrl and start, and the preview helper is reset so
     * thumbnails come from the reversed file.
     */
    private fun onEditSuccess(output: String) {
        mVideoPath = output
        //视频已经编辑过
        hasEdit = true

        //关闭Loading对话框
        dismiss()
        //先释放旧的VideoView
        mVideoView!!.release()
        //设置新的视频地址
        mVideoView!!.setUrl(mVideoPath)
        //开启播放
        mVideoView!!.start()

        //预览图重置
        VideoPreviewImageHelper.get().setVideoPath(mVideoPath)
    }
}
