/*
 * Previews the video given by the "path" extra and lets the user pick one of five playback rates,
 * then exports a re-timed copy and returns its path to the caller. onCreate runs initView, then
 * parseIntent, which starts playback and pauses it 500 ms later. Choosing a rate in the radio
 * group sets mVideoSpeed, resumes the preview at that rate and shows the save button. Saving goes
 * saveVideo, then outVideo, then startChangeVideoSpeed, where FunctionWrapper.speed does the work.
 * On success, onEditSuccess returns the new path with RESULT_OK and finishes.
 */
package com.galsavan.videomark.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.azhon.basic.utils.AnimUtil
import com.galsavan.dkplayer.AndroidMediaPlayerFactory
import com.galsavan.dkplayer.VideoView
import com.galsavan.dkplayer.contriller.StandardVideoController
import com.galsavan.dkplayer.contriller.component.ClipVodControlView
import com.galsavan.dkplayer.exo.ExoMediaPlayer
import com.galsavan.videomark.InitApp
import com.galsavan.videomark.R
import com.galsavan.videomark.ffmpeg.FunctionResultListener
import com.galsavan.videomark.ffmpeg.FunctionWrapper
import com.galsavan.videomark.ui.dialog.VipDialog
import com.galsavan.videomark.utils.FileUtils
import com.galsavan.videomark.utils.MediaScannerConnectionUtils
import com.galsavan.videomark.utils.StringUtils
import com.galsavan.videomark.utils.UmengEvent

import java.io.File

/**
 * 视频变速页
 */
class ChangeSpeedActivity : BaseVideoActivity(), RadioGroup.OnCheckedChangeListener,
    View.OnClickListener {
    private var mVideoView: VideoView<ExoMediaPlayer>? = null
    private var mSpeedRadioGroup: RadioGroup? = null
    private var mLastSpeed: RadioButton? = null
    private var mNormalSpeed: RadioButton? = null
    private var mSpeed: RadioButton? = null
    private var mQuickSpeed: RadioButton? = null
    private var mMostSpeed: RadioButton? = null
    private var mCloseBtn: ImageView? = null
    private var mSaveVideo: TextView? = null
    private var mVideoPath: String? = null
    /**
     * Holds the rate used for both the preview and the export. It starts at 1f, each radio option
     * overwrites it, and it goes back to 1f after a successful export.
     */
    private var mVideoSpeed: Float = 1f

    //视频状态改变时更新速度的相关设置
    private val mOnStateChangeListener = object : VideoView.SimpleOnStateChangeListener() {
        override fun onPlayerStateChanged(playerState: Int) {}

        // Reapplies mVideoSpeed each time playback enters STATE_PLAYING, for example after
        // resume() from onResume or startVideo, so the preview keeps the chosen rate.
        override fun onPlayStateChanged(playState: Int) {
            //进入播放状态时重新设置播放速度
            if (playState == VideoView.STATE_PLAYING) {
                mVideoView!!.setSpeed(mVideoSpeed)
            }
        }
    }

    /**
     * initView must run before parseIntent, because parseIntent dereferences mVideoView with !!,
     * and that view is only found in initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, R.color.transparent)
        setContentView(R.layout.activity_change_speed)
        initView()
        parseIntent()
    }

    private fun initView() {
        UmengEvent.addUmengLogString(this, "home_page", "inverted")
        mVideoView = findViewById(R.id.exo_video)
        mSpeedRadioGroup = findViewById(R.id.rg_speed)
        mSpeed = findViewById(R.id.rb_speed)
        mLastSpeed = findViewById(R.id.rb_lost_speed)
        mNormalSpeed = findViewById(R.id.rb_normal_speed)
        mQuickSpeed = findViewById(R.id.rb_quick_speed)
        mMostSpeed = findViewById(R.id.rb_most_quick_speed)
        mCloseBtn = findViewById(R.id.close_btn)
        mSaveVideo = findViewById(R.id.save_btn)
        // The activity itself handles rate changes in the group and clicks on the close and save
        // buttons.
        mSpeedRadioGroup!!.setOnCheckedChangeListener(this)
        mCloseBtn!!.setOnClickListener(this)
        mSaveVideo!!.setOnClickListener(this)
        AnimUtil.setAnimView(mSaveVideo)
        AnimUtil.setAnimView(mCloseBtn)
    }

    //保存
    private fun saveVideo() {
        // Users whose type is 0 go through VipDialog first. Any other type exports straight away.
        if (InitApp.getUserType() == 0) {
            val vipDialog = VipDialog(this, 4)
            vipDialog.setOnToVipListener(object : VipDialog.OnToVipListener {
                override fun toVip(type: Int) {
                    val intent = Intent(this@ChangeSpeedActivity, VipActivity::class.java)
                    // The type chosen in the dialog becomes the request code. onActivityResult
                    // only retries saving for code 4 with RESULT_OK.
                    startActivityForResult(intent, type)
                }

                override fun toLook(number: Int) {
                    // When number is -666, the code reads the stored int under "count_" plus
                    // StringUtils.stringLauch of the current time, with a default of 3, and writes
                    // it back one lower. With no stored value, 2 is saved. Then the export runs.
                    // Any other number only logs an event and does not export.
                    if (number == -666) {
                        InitApp.saveInt(
                            "count_" + StringUtils.stringLauch(System.currentTimeMillis()),
                            InitApp.getInt(
                                "count_" +
                                        StringUtils.stringLauch(System.currentTimeMillis()),
                                3
                            ) - 1
                        )
                        outVideo()
                    } else {
                        UmengEvent.addUmengLogString(
                            InitApp.AppContext,
                            "enter_member",
                            "speed_save_ad"
                        )
                    }
                }
            })
            vipDialog.show()
        } else {
            outVideo()
        }
    }

    //导出视频
    private fun outVideo() {
        //埋点
        UmengEvent.addUmengLogString(this, "home_page", "variable_speed_out")
        // Both APP_DIR and TEMP_DIR are created when missing, before the output file is named. The
        // name is the current millis plus ".mp4", for example TEMP_DIR + "12345.mp4".
        val appFile = File(FileUtils.APP_DIR)
        if (!appFile.exists()) {
            appFile.mkdirs()
        }
        val videoFile = File(FileUtils.TEMP_DIR)
        if (!videoFile.exists()) {
            videoFile.mkdirs()
        }
        val mOutputPath = FileUtils.TEMP_DIR + System.currentTimeMillis() + ".mp4"
        startChangeVideoSpeed(mVideoPath, mOutputPath, mVideoSpeed)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This goes back through saveVideo rather than outVideo, so the user type is checked again
        // before exporting.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            saveVideo()
        }
    }


    //变速
    private fun startChangeVideoSpeed(input: String?, mOutputPath: String, speed: Float) {
        // Progress callbacks replace the dialog text with the fixed label plus a percentage and
        // ignore the tip they are given.
        showVideoLoadingDialog("视频变速中")
        FunctionWrapper.speed(
            this,
            input,
            mOutputPath, speed, true,
            object : FunctionResultListener {
                override fun onProgressUpdated(progress: Int, tip: String) {
                    onEditProgressUpdated(progress, "视频变速中")
                }

                override fun onSuccess(path: String) {
                    updateVideoLoadingDialog("视频变速成功！")
                    // Success shows its message for 1000 ms, then dismisses and calls
                    // onEditSuccess. On failure the dialog is only dismissed and the activity
                    // stays open.
                    Handler().postDelayed({
                        dismiss()
                        onEditSuccess(path)
                    }, 1000)
                }

                override fun onFail(failInfo: String) {
                    updateVideoLoadingDialog("视频变速失败！")
                    showToast(mCloseBtn, "视频变速失败！")
                    Handler().postDelayed({
                        dismiss()
                    }, 1000)
                }
            })
    }


    //编辑时进度更新
    private fun onEditProgressUpdated(progress: Int, message: String) {
        // The message and progress are joined, and %% gives a literal percent sign. For example,
        // progress 42 yields "视频变速中 42%".
        val tip = String.format("%s %d%%", message, progress)
        updateVideoLoadingDialog(tip)
    }

    private fun onEditSuccess(path: String) {
        // mVideoPath now points at the exported file, which is then media-scanned and returned
        // under "path" before the activity finishes.
        mVideoPath = path
        mVideoSpeed = 1.0f //保存了就更新成原来的速度
        dismiss()
        val data = Intent().putExtra("path", mVideoPath)
        //刷新一下媒体
        MediaScannerConnectionUtils.refresh(this, mVideoPath)
        setResult(RESULT_OK, data)
        finish()
    }

    private fun parseIntent() {
        val intent: Intent = intent ?: return
        // This can be null if the caller sent no "path" extra. The same value is used as the
        // player URL and as the export input.
        mVideoPath = intent.getStringExtra("path")
        //初始化控制器
        val controller = StandardVideoController(this)
        val clipVodControlView = ClipVodControlView(this)
        // The clip control view is added with its bottom container hidden.
        clipVodControlView.hideBottomContainer(true)
        controller.addControlComponent(clipVodControlView)
        //设置控制器
        mVideoView!!.setVideoController(controller)
        mVideoView!!.setLooping(false)
        mVideoView!!.setUrl(mVideoPath)
        // The player factory is set after setUrl and before start, so it applies to this playback.
        mVideoView!!.mPlayerFactory = AndroidMediaPlayerFactory.create()
        mVideoView!!.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT)
        mVideoView!!.addOnStateChangeListener(mOnStateChangeListener)
        mVideoView!!.start()
        // The preview plays for 500 ms and then pauses. It stays paused until a rate is chosen or
        // the activity resumes.
        Handler().postDelayed({
            mVideoView!!.pause()
        }, 500)
    }

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Any change, including picking normal speed, resumes playback and reveals the save
        // button. An unknown id leaves mVideoSpeed unchanged but is still applied.
        startVideo()
        mSaveVideo!!.visibility = View.VISIBLE
        when (checkedId) {
            R.id.rb_lost_speed -> {
                //极慢速
                mVideoSpeed = 0.25f
            }
            R.id.rb_normal_speed -> {
                //较慢速
                mVideoSpeed = 0.5f
            }
            R.id.rb_speed -> {
                //正常速
                mVideoSpeed = 1.0f
            }
            R.id.rb_quick_speed -> {
                //较快速
                mVideoSpeed = 1.5f
            }
            R.id.rb_most_quick_speed -> {
                //极快速
                mVideoSpeed = 2.0f
            }
            else -> {
            }
        }
        // The rate is applied right away. mOnStateChangeListener applies it again on the next
        // transition into playing.
        mVideoView?.setSpeed(mVideoSpeed)
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes whenever the activity returns to the foreground, even if it was paused
        // before.
        mVideoView?.resume()
    }

    override fun onStop() {
        super.onStop()
        mVideoView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here because the view is not reused after destroy.
        mVideoView?.release()
    }

    private fun startVideo(): Boolean {
        // Playback resumes only when the view exists and is visible. The result reports whether
        // resume was called.
        if (mVideoView != null && mVideoView!!.visibility == View.VISIBLE) {
            mVideoView!!.resume()
            return true
        }
        return false
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.close_btn -> finish()
            R.id.save_btn -> {
                // An exact comparison with 1f, so choosing normal speed or never choosing a rate
                // blocks saving with a toast.
                if (mVideoSpeed == 1f) {
                    showToast(mSaveVideo, "请选择其他倍速后进行变速！")
                    return
                }
                saveVideo()
            }
        }
    }
}
