/*
 * Downloads an image or video from a URL into a folder on external storage and reports the result
 * to one listener. Each public load call first asks for the storage write permission through
 * RxPermissions. It then creates the target folder, builds a file name from the URL, and streams
 * the HTTP body into the file while emitting percent progress to a dialog. The single shared
 * instance keeps the current download's disposable and dialog, so starting a new download disposes
 * the previous one and dismisses its dialog. The listener set last receives every result, and
 * files already present under a download_ name are only registered with the media store.
 */
package com.galsavan.videomark.down;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.galsavan.videomark.InitApp;
import com.galsavan.videomark.ui.dialog.DownloadProgressDialog;
import com.galsavan.videomark.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("CheckResult")
public class PicVideoLoadManger {

	/**
	 * One listener serves all downloads; while it is null, results are dropped silently.
	 */
	private DownloadVideoListener mDownloadVideoListener = null;

	/**
	 * Subscription of the download in progress; each new download replaces it, and cancelling the
	 * dialog disposes it.
	 */
	private Disposable disposable;
	private DownloadProgressDialog progressDialog;
	String downUrl = "";

	/**
	 * The holder class is loaded on the first call, so the single instance is created lazily, and
	 * JVM class initialisation makes that creation happen once.
	 */
	public static PicVideoLoadManger getInstance() {
		return LazyHolder.INSTANCE;
	}

	private PicVideoLoadManger() {

	}

	private static class LazyHolder {
		private static final PicVideoLoadManger INSTANCE = new PicVideoLoadManger();
	}

	/**
	 * Saves without a progress dialog, because isVideo is false in the shared download path.
	 */
	public void loadImage(final View view, final Activity activity, final String downUrl) {
		downloadUrl(view, activity, downUrl, false);
	}

	/**
	 * The same image download, but through the path that always shows a progress dialog.
	 */
	public void loadImageSigle(final View view, final Activity activity, final String downUrl) {
		downloadUrlPicSigle(view, activity, downUrl);
	}

	public void loadVideo(final View view, final Activity activity, final String downUrl) {
		this.downUrl = downUrl;
		downloadUrl(view, activity, downUrl, true);
	}

	/**
	 * The activity is cast to FragmentActivity for RxPermissions, so callers must pass one; a
	 * destroyed activity ends the call before any permission request.
	 */
	private void downloadUrl(final View view, final Activity activity, final String url, final boolean isVideo) {
		if (activity.isDestroyed()) {
			return;
		}

		RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
		rxPermissions
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new BaseSubscriber<Boolean>() {
					@Override
					public void onNext(Boolean granted) {
						if (granted) {
							// createDirectoryFile succeeds only when external storage is enabled,
							// so at that moment getDirectoryPath below returns a path rather than
							// null.
							if (!createDirectoryFile(isVideo)) {
								showToast(view, "创建文件目录失败");
								return;
							}
							final String name = getFileName(url, isVideo);
							// 下载目标文件
							final File file = new File(getDirectoryPath(isVideo), name);
							// 带 download_ 前缀的已有文件，存在则不再下载
							final File existingFile = new File(getDirectoryPath(isVideo),"download_" + name);

							if (existingFile.exists()) {
								notifyToGallery(activity, existingFile, isVideo);
								showToast(view, "该视频已存在，请前往图库查看！");
								return;
							} else {
								// Only one download runs at a time: the previous subscription is
								// disposed before the new one replaces it.
								DisposeUtils.dispose(disposable);

								// 如果没有销毁掉就，自己关闭
								if (progressDialog != null) {
									if (progressDialog.isShowing())
										progressDialog.dismiss();
								}

								// Image downloads create no dialog, which is why every dialog call
								// below is guarded by isVideo.
								if (isVideo) {
									progressDialog = new DownloadProgressDialog(activity);
									progressDialog.setOnCancelListener(dialog -> {
										file.delete();
										DisposeUtils.dispose(disposable);
									});

								}

								// Emits percent progress from the streaming loop, and completes
								// only after the whole body is written and the connection is
								// closed.
								disposable = Observable.create((ObservableOnSubscribe<Integer>) e -> {
									OutputStream output = null;
									InputStream input = null;
									try {
										final URL lUrl = new URL(url);
										HttpURLConnection connection = (HttpURLConnection) lUrl.openConnection();
										// Only the connect step has a 5 second limit; no read
										// timeout is set.
										connection.setConnectTimeout(5 * 1000);
										connection.connect();
										// getContentLength returns an int, and it returns -1 when
										// the server sends no length or the length exceeds the int
										// range.
										final long fileLength = connection.getContentLength();

										//下载
										input = connection.getInputStream();
										output = new FileOutputStream(file);
										byte[] data = new byte[1024 * 4];
										long total = 0;
										int count;
										// Reads 4 KB at a time. For a 10000 byte body, total is
										// 4096 after the first read, and 4096 * 100 / 10000 =
										// 40.96 is sent as 40; the final read reaches 100 when the
										// body matches the reported length.
										while ((count = input.read(data)) != -1) {
											output.write(data, 0, count);
											output.flush();
											total += count;
											// With no length given (-1) no progress is known.
											if (fileLength > 0)
												e.onNext((int) (total * 100f / fileLength));
										}
										output.flush();
										connection.disconnect();
										e.onComplete();
									} catch (Exception e1) {
										e1.printStackTrace();
										// The stream ends in error: _onError deletes the file and
										// tells the listener on the main thread.
										e.tryOnError(e1);
									} finally {
										// Closing in finally runs after success and failure alike,
										// and a close error is only printed, so it cannot replace
										// the stream's result.
										if (input != null) {
											try {
												input.close();
											} catch (IOException e1) {
												e1.printStackTrace();
											}
										}
										if (output != null) {
											try {
												output.close();
											} catch (IOException e1) {
												e1.printStackTrace();
											}
										}
									}
								}).compose(RxHelper.io_main()).subscribeWith(new BaseSubscriber<Integer>() {
									@Override
									protected void onStart() {
										super.onStart();
										if (isVideo) {
											// 如果没有销毁掉就show
											if (!activity.isDestroyed())
												progressDialog.show();
										}
									}

									@Override
									public void onNext(Integer integer) {
										if (isVideo) {
											progressDialog.setProgress(integer);
										}
									}

									@Override
									public void onComplete() {
										super.onComplete();
										if (isVideo) {
											progressDialog.setProgress(100);
										}

										Log.i("XHXDEBUG","XHXDEBUG文件地址：" + file.getPath() + ";" + file.getAbsolutePath());

										// The listener gets the path of the file as written,
										// without the download_ prefix.
										if (mDownloadVideoListener != null)
											mDownloadVideoListener.onSuccess(file.getPath());
										if (isVideo) {
											progressDialog.dismiss();

										}
									}

									@Override
									protected boolean _onError(Throwable e) {
										// The partly written file is removed on every error, even
										// when the activity is gone; only the listener and dialog
										// calls need a live activity.
										file.delete();
										if (!activity.isDestroyed()) {

											if (mDownloadVideoListener != null)
												mDownloadVideoListener.onFailure();
											if (isVideo) {
												progressDialog.dismiss();
											}
										}
										return true;
									}
								});
							}
						} else {
							showToast(view, "请打开文件存储权限！");
						}
					}
				});

	}

	/**
	 * Follows the same flow as downloadUrl, fixed to images, except that the progress dialog is
	 * always created and used, so image progress is shown.
	 */
	private void downloadUrlPicSigle(final View view, final Activity activity, final String downUrl) {
		if (activity.isDestroyed()) {
			return;
		}
		final boolean isVideo=false;


		RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
		rxPermissions
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new BaseSubscriber<Boolean>() {
					@Override
					public void onNext(Boolean granted) {
						if (granted) {
							if (!createDirectoryFile(isVideo)) {
								showToast(view, "创建文件目录失败");
								return;
							}
							final String name = getFileName(downUrl, isVideo);
							// 下载目标文件
							final File file = new File(getDirectoryPath(isVideo), name);
							// 带 download_ 前缀的已有文件，存在则不再下载
							final File existingFile = new File(getDirectoryPath(isVideo),"download_" + name);

							if (existingFile.exists()) {
								notifyToGallery(activity, existingFile, isVideo);
								showToast(view, "该视频已存在，请前往图库查看！");
								return;
							} else {
								DisposeUtils.dispose(disposable);

								// 如果没有销毁掉就，自己关闭
								if (progressDialog != null) {
									if (progressDialog.isShowing())
										progressDialog.dismiss();
								}

								progressDialog = new DownloadProgressDialog(activity);
								progressDialog.setOnCancelListener(dialog -> {
									file.delete();
									DisposeUtils.dispose(disposable);
								});


								// Streams the body the same way as downloadUrl; see the progress
								// example there.
								disposable = Observable.create((ObservableOnSubscribe<Integer>) e -> {
									OutputStream output = null;
									InputStream input = null;
									try {
										final URL lUrl = new URL(downUrl);
										HttpURLConnection connection = (HttpURLConnection) lUrl.openConnection();
										connection.setConnectTimeout(5 * 1000);
										connection.connect();
										final long fileLength = connection.getContentLength();

										//下载
										input = connection.getInputStream();
										output = new FileOutputStream(file);
										byte[] data = new byte[1024 * 4];
										long total = 0;
										int count;
										while ((count = input.read(data)) != -1) {
											output.write(data, 0, count);
											output.flush();
											total += count;
											// With no length given (-1) no progress is known.
											if (fileLength > 0)
												e.onNext((int) (total * 100f / fileLength));
										}
										output.flush();
										connection.disconnect();
										e.onComplete();
									} catch (Exception e1) {
										e1.printStackTrace();
										// tryOnError is used instead of onError, so an error that
										// arrives after the subscriber is disposed, for example
										// after a cancel, is not thrown as undeliverable.
										e.tryOnError(e1);
									} finally {
										if (input != null) {
											try {
												input.close();
											} catch (IOException e1) {
												e1.printStackTrace();
											}
										}
										if (output != null) {
											try {
												output.close();
											} catch (IOException e1) {
												e1.printStackTrace();
											}
										}
									}
								}).compose(RxHelper.io_main()).subscribeWith(new BaseSubscriber<Integer>() {
									@Override
									protected void onStart() {
										super.onStart();
										// 如果没有销毁掉就show
										if (!activity.isDestroyed())
											progressDialog.show();

									}

									@Override
									public void onNext(Integer integer) {
										// Progress only arrives when the server reports a length;
										// when it reports -1, no updates come until completion
										// sets 100.
										progressDialog.setProgress(integer);
									}

									@Override
									public void onComplete() {
										super.onComplete();
										progressDialog.setProgress(100);

										Log.i("XHXDEBUG","XHXDEBUG文件地址：" + file.getPath() + ";" + file.getAbsolutePath());

										if (mDownloadVideoListener != null)
											mDownloadVideoListener.onSuccess(file.getPath());
										progressDialog.dismiss();
									}

									@Override
									protected boolean _onError(Throwable e) {
										file.delete();
										if (!activity.isDestroyed()) {

											if (mDownloadVideoListener != null)
												mDownloadVideoListener.onFailure();

											progressDialog.dismiss();
										}
										return true;
									}
								});
							}
						} else {
							showToast(view, "请打开文件存储权限！");
						}
					}
				});

	}

	/**
	 * Videos and images go to different media store tables.
	 */
	private void notifyToGallery(Activity activity, File downFile, boolean isVideo) {
		if (isVideo) {
			saveVideoToGallery(activity, downFile);
		} else {
			savePicToGallery(activity, downFile);
		}
	}

	//以下是辅助方法

	/**
	 * 判断是否是gif图片
	 */
	private boolean isGif(String url) {
		// The check ignores case, so a URL ending in .GIF also counts.
		return (url.toLowerCase().endsWith(".gif"));
	}

	/**
	 * Returns null when external storage is not enabled; otherwise, for a video, it returns the
	 * storage path followed by /bkwatermark/video.
	 */
	public static String getDirectoryPath(boolean isVideo) {
		if (FileUtils.isExternalStorageEnable()) {
			return FileUtils.getExternalStoragePath() + File.separator + "bkwatermark" + File.separator + (isVideo ? "video" : "image");
		}
		return null;
	}

	/**
	 * A video name depends only on the URL, so the same URL maps to the same .mp4 file again.
	 * Image names add the current milliseconds, so each image download gets a new file: the hash,
	 * then the time, then .gif for a URL ending in .gif.
	 */
	private String getFileName(String url, boolean isVideo) {
		if (isVideo) {
			return  FileUtils.md5(url) + ".mp4";
		} else {
			if (isGif(url))
				return FileUtils.md5(url) + System.currentTimeMillis() + ".gif";
			return FileUtils.md5(url) + System.currentTimeMillis() + ".jpg";
		}
	}

	/**
	 * 创建文件夹(应用程序图片/视频文件夹)
	 */
	public boolean createDirectoryFile(boolean isVideo) {
		// An existing folder counts as success; otherwise the result is whether mkdirs created it,
		// along with any missing parents.
		if (FileUtils.isExternalStorageEnable()) {
			String directoryPath = getDirectoryPath(isVideo);

			File file = new File(directoryPath);

			if (!file.exists()) {
				return file.mkdirs();
			}
			return true;
		}
		return false;
	}

	private void removeFile(String decodeFilePath) {
		// A null or empty path is treated as absent, so nothing is deleted.
		if (isFileExist(decodeFilePath))
			new File(decodeFilePath).delete();
	}

	private boolean isFileExist(String decodeFilePath) {
		if (TextUtils.isEmpty(decodeFilePath))
			return false;
		return new File(decodeFilePath).exists();
	}

	/**
	 * The file is both inserted into the media store with its metadata and announced by a scan
	 * broadcast that carries its file URI.
	 */
	private void savePicToGallery(Context activity, File downloadFile) {
			ContentResolver mContentResoler = activity.getContentResolver();

			long time = System.currentTimeMillis();

			/**
			 * 方式一：直接插到媒体库中
			 */
			ContentValues values = getImageContentValues(downloadFile, time);
			mContentResoler.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			/**
			 * 方式二：广播通知重新扫描该文件
			 */
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(downloadFile);
			mediaScanIntent.setData(contentUri);
			activity.sendBroadcast(mediaScanIntent);
	}

	private ContentValues getImageContentValues(File image, long time) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.ImageColumns.TITLE, image.getName());
		values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, image.getName());
		// A path ending in "gif" is recorded as image/gif; any other image is saved with a .jpg
		// name and recorded as image/jpeg.
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, image.getAbsolutePath().endsWith("gif") ? "image/gif" : "image/jpeg");
		// DATE_TAKEN is kept in milliseconds while DATE_MODIFIED and DATE_ADDED use seconds, so a
		// time of 5000 gives 5000 and 5.
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
		values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time / 1000);
		values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time / 1000);
		values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
		values.put(MediaStore.Images.ImageColumns.DATA, image.getAbsolutePath());
		// The size is read at this point, so the file must already be complete when this runs.
		values.put(MediaStore.Images.ImageColumns.SIZE, image.length());
		return values;
	}

	private void saveVideoToGallery(Context activity, File downloadFile) {
		ContentResolver mContentResoler = activity.getContentResolver();
		long time = System.currentTimeMillis();
		/**
		 * 方式一：直接插到媒体库中
		 */
		ContentValues values = getVideoContentValues(downloadFile, time);
		// The broadcast below carries the content URI returned by this insert, not the file URI
		// used for images.
		Uri uri = mContentResoler.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

		/**
		 * 方式二：广播通知重新扫描该文件
		 */
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		activity.sendBroadcast(mediaScanIntent.setData(uri));
	}

	/**
	 * 获取视频保存的Content
	 */
	private ContentValues getVideoContentValues(File file, long time) {
		ContentValues values = new ContentValues();
		// 设置显示到图库中的视频名称
		values.put(MediaStore.Video.Media.TITLE, file.getName());
		values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		values.put(MediaStore.Video.Media.DATE_TAKEN, time);
		values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
		values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
		values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Video.Media.SIZE, file.length());
		return values;
	}

	/**
	 * 给对外提供下载完成的监听
	 */
	public void setDownloadVideoListener(DownloadVideoListener listener) {
		// Replaces any earlier listener; pass null to stop receiving results.
		mDownloadVideoListener = listener;
	}

	protected void showToast(View view, String msg) {
		// The toast uses the application context InitApp.AppContext, so it can show without the
		// view.
		Toast.makeText(InitApp.AppContext, msg, Toast.LENGTH_SHORT).show();
	}

}
