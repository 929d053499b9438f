/*
 * Runs NetVideoActivity against pages served by the local test backend and checks what extraction
 * does with each. A video page plays in VideoView and saves one MP4 named by the MD5 of its URL.
 * An image page fills a banner and can save all images or only the previewed one, and a page with
 * neither, or text without a link, keeps the input step. open() starts the screen the way the Home
 * tile does and records play states, extract() types text and presses format_bt, and
 * saveWithTrial() passes VipDialog by its free-trial button. Saved files are compared byte for
 * byte with the resources the server sends.
 */
package com.galsavan.videomark;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.galsavan.dkplayer.VideoView;
import com.galsavan.videomark.bean.ChangeImageViewBean;
import com.galsavan.videomark.down.PicVideoLoadManger;
import com.galsavan.videomark.ui.activity.MainActivity;
import com.galsavan.videomark.ui.activity.NetVideoActivity;
import com.galsavan.videomark.ui.dialog.ExitDialog;
import com.galsavan.videomark.ui.dialog.VipDialog;
import com.galsavan.videomark.server.BackendServer;
import com.galsavan.videomark.utils.FileUtils;
import com.galsavan.videomark.utils.RxBus;
import com.galsavan.videomark.utils.StringUtils;
import com.galsavan.videomark.viewModel.home.MainViewModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: link extraction on NetVideoActivity (video, images, neither) and its rules. */
public class NetVideoTest extends AppTestSupport {

    /**
     * Holds play states in arrival order, filled by the listener from open(). JUnit creates a new
     * instance for each test method, so the list starts empty each time.
     */
    private final List<Integer> states = new ArrayList<>();
    /**
     * Kept so a test can destroy the screen that open() created.
     */
    private ActivityController<NetVideoActivity> controller;

    /** getCompleteUrl takes a port of at most 4 digits, so the stand-in gets such a port. */
    @Before
    public void grantStorage() {
        // Write access to external storage is granted before each test, because the saves write
        // into PicVideoLoadManger's directories.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String page(String name) {
        return "http://127.0.0.1:" + port + "/pages/" + name;
    }

    private static byte[] served(String name) throws Exception {
        // Reads the same files the server sends under /pages/, as the reference for the byte
        // comparisons.
        try (InputStream in = NetVideoTest.class.getResourceAsStream("/server/pages/" + name)) {
            return in.readAllBytes();
        }
    }

    /** Started as the Home "video" tile starts it. */
    private NetVideoActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.video_water).performClick();
        // The tile's own intent is replayed, so the screen starts with the same extras the app
        // passes.
        Intent intent = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(NetVideoActivity.class, intent).setup();
        NetVideoActivity activity = controller.get();
        ((VideoView) activity.findViewById(R.id.video_view)).addOnStateChangeListener(
                new VideoView.SimpleOnStateChangeListener() {
                    @Override
                    public void onPlayStateChanged(int playState) {
                        states.add(playState);
                    }
                });
        return activity;
    }

    private static void extract(NetVideoActivity activity, String text) {
        ((TextView) activity.findViewById(R.id.address_et)).setText(text);
        activity.findViewById(R.id.format_bt).performClick();
    }

    private static boolean visible(NetVideoActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Save through the VIP gate, using one of the 3 free trials. */
    private static void saveWithTrial(NetVideoActivity activity) {
        activity.findViewById(R.id.output_bt).performClick();
        idle();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof VipDialog && gate.isShowing());
        assertEquals("可免费试用3次", ((TextView) gate.findViewById(R.id.tips2)).getText().toString());
        // to_lookad_bt uses one trial and starts the save. The asserts in the callers check the
        // trial counter and the files.
        gate.findViewById(R.id.to_lookad_bt).performClick();
    }

    /** Every text shown in the view and below it. */
    private static String texts(View view) {
        // Works depth-first: a TextView's own text, then the texts of its children, one per line.
        // This finds progress text in a dialog without knowing its ids.
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void videoPagePlaysAndSaves() throws Exception {
        NetVideoActivity activity = open();
        extract(activity, "看看这个视频 " + page("video.html") + " 复制此链接，打开浏览器");
        // Reaching STATE_PLAYING shows the video URL was found and loaded. The 20 s limit allows
        // for the page fetch and the parsing.
        waitFor("playing", 20_000, () -> states.contains(VideoView.STATE_PLAYING));
        assertTrue(visible(activity, R.id.show_step2) && !visible(activity, R.id.banner));
        assertEquals(page("sample.mp4"), ((TextView) activity.findViewById(R.id.step_2_addr_tv)).getText().toString());

        saveWithTrial(activity);
        // The expected file is the MD5 of the video URL plus ".mp4", inside the video directory
        // from getDirectoryPath(true).
        File saved = new File(PicVideoLoadManger.getDirectoryPath(true), FileUtils.md5(page("sample.mp4")) + ".mp4");
        waitFor("video saved", 20_000, () -> "下载成功,请到相册查看！".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(served("sample.mp4"), Files.readAllBytes(saved.toPath()));
        // The trial counter is kept per day, under "count_" plus the date string for now, with a
        // default of 3. One save therefore leaves 2.
        assertEquals(2, InitApp.getInt("count_" + StringUtils.stringLauch(System.currentTimeMillis()), 3));

        activity.findViewById(R.id.help_iv).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString()
                .startsWith("1、进入需要去水印去片尾的app后（抖音/快手/微视/火山/皮皮虾/西瓜视频/最右/小红书/微博）"));

        // Back from the result returns to the input step and pauses; Back again leaves.
        activity.onBackPressed();
        assertTrue(visible(activity, R.id.show_step1) && !visible(activity, R.id.show_step2));
        // Only the last recorded state is checked, so earlier states do not matter.
        assertEquals(VideoView.STATE_PAUSED, (int) states.get(states.size() - 1));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imagePageShowsSavesAllAndThePreviewedOne() throws Exception {
        NetVideoActivity activity = open();
        extract(activity, page("images.html"));
        waitFor("images", 20_000, () -> visible(activity, R.id.show_step2));
        assertTrue(visible(activity, R.id.banner) && !visible(activity, R.id.video_view));
        assertEquals(page("images.html"), ((TextView) activity.findViewById(R.id.step_2_addr_tv)).getText().toString());
        View banner = activity.findViewById(R.id.banner);
        // Advances the main looper clock by 100 ms, so posted and delayed banner work runs before
        // the counter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1/2", ((TextView) banner.findViewById(R.id.banner_num)).getText().toString());

        saveWithTrial(activity);
        File dir = new File(PicVideoLoadManger.getDirectoryPath(false));
        waitFor("images saved", 20_000, () -> "图片下载成功,请到相册查看！".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is still the latest dialog after the toast, and its text must have
        // reached 2/2.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在下载图片2/2"));
        List<String> saved = new ArrayList<>();
        // Contents are compared instead of names. The directory must hold exactly the two served
        // images.
        for (File file : dir.listFiles()) saved.add(Arrays.toString(Files.readAllBytes(file.toPath())));
        assertTrue(saved.size() == 2 && saved.contains(Arrays.toString(served("sample1.png")))
                && saved.contains(Arrays.toString(served("sample2.png"))));

        // The second image, opened full screen, saves alone.
        activity.findViewById(R.id.right_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView number = banner.findViewById(R.id.banner_num);
        assertEquals("2/2", number.getText().toString());
        // File names are taken before the single save, so the new file can be found by difference.
        List<String> before = Arrays.asList(dir.list());
        ((View) number.getParent()).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.down_iv).performClick();
        // The preview closing is the signal that its save has finished.
        waitFor("image saved", 20_000, () -> !preview.isShowing());
        File[] added = dir.listFiles((d, name) -> !before.contains(name));
        assertEquals(1, added.length);
        assertArrayEquals(served("sample2.png"), Files.readAllBytes(added[0].toPath()));

        activity.findViewById(R.id.qingchu_bt).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.address_et)).getText().toString());
        assertTrue(visible(activity, R.id.show_step1) && !visible(activity, R.id.show_step2));

        // Once the screen is gone, the preview's page events no longer reach it.
        int index = ReflectionHelpers.getField(activity, "indexPic");
        controller.destroy();
        Thread.sleep(500);
        RxBus.getInstance().post(new ChangeImageViewBean(index + 1));
        assertEquals(index, (int) ReflectionHelpers.getField(activity, "indexPic"));
    }

    /** With the server gone, saving every image and the previewed one reports the failure. */
    @Test
    public void failedImageDownloadsAreReported() throws Exception {
        NetVideoActivity activity = open();
        extract(activity, page("images.html"));
        waitFor("images", 20_000, () -> visible(activity, R.id.show_step2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The server is stopped after the page is parsed, so only the image downloads fail.
        BackendServer.stop();

        saveWithTrial(activity);
        waitFor("failure reported", 20_000, () -> !ShadowDialog.getLatestDialog().isShowing()
                && "下载失败,请检查网络重试".equals(ShadowToast.getTextOfLatestToast()));
        // Failed downloads must leave no files in the image directory.
        assertEquals(0, new File(PicVideoLoadManger.getDirectoryPath(false)).list().length);

        ((View) activity.findViewById(R.id.banner).findViewById(R.id.banner_num).getParent()).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.down_iv).performClick();
        // The preview reports failure with a different toast than the bulk save, and stays open.
        waitFor("failure", 20_000, () -> "因政策问题，此图片暂不支持解析".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(preview.isShowing());
    }

    @Test
    public void pageWithNeitherAndTextWithoutLink() throws Exception {
        // getCompleteUrl takes the URL out of share text and returns null when there is none. In
        // that case the screen shows a toast instead of fetching anything.
        assertEquals("https://v.douyin.com/iYx3Fq/",
                NetVideoActivity.getCompleteUrl("7.15 复制打开抖音，看看【小明的作品】 https://v.douyin.com/iYx3Fq/ 复制此链接"));
        assertNull(NetVideoActivity.getCompleteUrl("复制打开抖音，看看【小明的作品】"));

        NetVideoActivity activity = open();
        extract(activity, "复制打开抖音，看看【小明的作品】");
        assertEquals("请输入正确的地址", ShadowToast.getTextOfLatestToast());
        extract(activity, page("none.html"));
        // The server reply for a page with neither kind of media becomes a toast, and the screen
        // stays on step 1.
        waitFor("server message", 20_000, () -> "未找到视频或图片".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visible(activity, R.id.show_step1) && !visible(activity, R.id.show_step2));

        // waterConfig: "video" fills the list behind the help text, any other type the image list.
        MainViewModel model = ViewModelProviders.of(activity).get(MainViewModel.class);
        model.waterConfig("image");
        waitFor("image platforms", 10_000, () -> model.getListImageMutableLiveData().getValue() != null);
        assertEquals(Arrays.asList("小红书", "微博", "皮皮虾", "最右"), model.getListImageMutableLiveData().getValue());
        assertEquals("抖音", model.getListMutableLiveData().getValue().get(0));
    }

    @Test
    public void clipboardLinkOfferedOnce() {
        String clip = "看看这个视频 " + page("video.html");
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", clip));
        // The screen is started directly with isVideo set to true, not from the tile, to check the
        // clipboard offer in NetVideoActivity itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetVideoActivity.class).putExtra("isVideo", true);
        ActivityController<NetVideoActivity> controller = Robolectric.buildActivity(NetVideoActivity.class, intent).setup();
        idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof ExitDialog && offer.isShowing());
        offer.findViewById(R.id.right_btn).performClick();
        assertEquals(clip, ((TextView) controller.get().findViewById(R.id.address_et)).getText().toString());
        // The same clip must not reopen the offer after pause/resume: the latest dialog is still
        // the dismissed one.
        controller.pause().resume();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == offer && !offer.isShowing());
    }
}
