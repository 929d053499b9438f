/*
 * Keeps decoded video thumbnails in memory, keyed by video path and time, and decodes missing ones
 * on one background worker. getThumbnailAt shows a cached drawable at once. On a miss it queues a
 * VideoThumbnailTask under mLock, signals the worker and starts the worker loop if none is
 * running. The loop takes tasks through getThumbnailTask and decodes them off the main thread,
 * then onFrameLoaded runs on the main thread to store the result and set the view.
 */
package com.galsavan.videomark.ui.view.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.galsavan.videomark.ui.view.VideoPreviewImageHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoPreviewCache {
    private Context mContext;


    private LruCache<String, BitmapDrawable> mThumbnailsCache;
    private Set<SoftReference<Bitmap>> mBitmapSoftRefs;

    private List<VideoThumbnailTask> mThumbnailTasks;
    private Lock mLock;
    private Condition mCondition;

    // 预览Helper
    private VideoPreviewImageHelper mVPHelper;

    public VideoPreviewCache(Context context, VideoPreviewImageHelper vpHelper) {
        mContext = context;

        mVPHelper = vpHelper;

        // 使用最大内存的0.5做缓存（单位KB）
        float preAvaliableMemParts = 0.5f;
        // Half the heap, in KB: a 256 MB maxMemory gives 268435456 * 0.5 / 1024 = 131072.
        int maxSize = Math.round(Runtime.getRuntime().maxMemory() * preAvaliableMemParts / 1024);

        mThumbnailsCache = new LruCache<String, BitmapDrawable>(maxSize) {
            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                if (oldValue != null) {
                    // Every removed bitmap, whether evicted or replaced by a put on the same key,
                    // is kept as a soft reference in mBitmapSoftRefs.
                    mBitmapSoftRefs.add(new SoftReference<>(oldValue.getBitmap()));
                }
            }

            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                int size = getBitmapDrawableByteCount(value) / 1024;
                // Cost in whole KB, at least 1 so tiny bitmaps still count: a 160x90 ARGB_8888
                // bitmap is 57600 bytes, which gives 56.
                return size == 0 ? 1 : size;
            }
        };
        // Wrapped as synchronized since entryRemoved runs on whichever thread changes the cache.
        mBitmapSoftRefs = Collections.synchronizedSet(new HashSet<>());

        // Pending requests shared by callers and the worker; they are read and changed only while
        // holding mLock, and mCondition wakes the worker when one is added.
        mThumbnailTasks = new LinkedList<>();
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
    }

    private boolean isReady = true;

    /**
     * Bytes held by the drawable's bitmap, or 0 when the drawable or its bitmap is null: the
     * allocation size from KitKat on, getByteCount by reflection below Honeycomb MR1, otherwise
     * row bytes times height.
     */
    public static int getBitmapDrawableByteCount(BitmapDrawable value) {
        int result = 0;
        if (value != null && value.getBitmap() != null) {
            Bitmap bitmap = value.getBitmap();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result = bitmap.getAllocationByteCount();
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                    try {
                        Method method = Bitmap.class.getMethod("getByteCount");
                        if (method != null) {
                            return (Integer) method.invoke(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                result = bitmap.getRowBytes() * bitmap.getHeight();
            }
        }
        return result;
    }

    /**
     * 判断一个Drawable能否获取Bitmap对象
     */
    public static boolean canGetBitmap(Drawable drawable) {
        // Only a BitmapDrawable with a live, non-empty bitmap counts, so a null cache entry, or an
        // entry whose bitmap is null or recycled, falls through to a new decode.
        boolean can = false;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            can = isBitmapValid(bitmap);
        }
        return can;
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }


    public void getThumbnailAt(String videoPath, int width, int height, long time, ImageView thumbnailView) {
        if (TextUtils.isEmpty(videoPath) || thumbnailView == null) {
            return;
        }

        // Keys join path and time with a slash, e.g. path/2000, the same form VideoThumbnailTask
        // uses when storing.
        Drawable drawable = mThumbnailsCache.get(videoPath + "/" + time);
        if (canGetBitmap(drawable)) {
            thumbnailView.setImageDrawable(drawable);
        } else {
            isReady = true;
            VideoThumbnailTask task = new VideoThumbnailTask(videoPath, width, height, time, thumbnailView);

            mLock.lock();
            try {
                mThumbnailTasks.add(task);
                mCondition.signal();
                // Past 10 pending requests the oldest is dropped, so an 11th request pushes out
                // the first.
                if (mThumbnailTasks.size() > 10) {
                    mThumbnailTasks.remove(0);
                }
            } finally {
                mLock.unlock();
            }

            // 执行任务
            if (mTaskObservable == null) {
                mTaskObservable = Observable.create(new ObservableOnSubscribe<VideoThumbnailTask>() {
                    @Override
                    public void subscribe(ObservableEmitter<VideoThumbnailTask> observableEmitter) throws Exception {
                        // Runs on the executor's single thread while isReady stays true; errors
                        // from one decode are swallowed and the task is still emitted, so one bad
                        // video does not end the stream.
                        while (isReady) {
                            VideoThumbnailTask thumbnailTask = getThumbnailTask();
                            if (thumbnailTask != null) {
                                try {
                                    thumbnailTask.getFrameAtTime(VideoPreviewCache.this);
                                } catch (Throwable e) {

                                }
                                observableEmitter.onNext(thumbnailTask);
                            }

                        }
                    }
                });

                // A new single-thread executor is made each time the loop starts, and results move
                // to the main thread so views are touched only there. An error or completion
                // clears mTaskObservable so the next miss starts a fresh loop.
                mTaskObservable.subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                        .observeOn(AndroidScheduler.mainThread())
                        .subscribe(new Consumer<VideoThumbnailTask>() {
                            @Override
                            public void accept(VideoThumbnailTask task) throws Exception {
                                if (task != null) {
                                    task.onFrameLoaded(VideoPreviewCache.this);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mTaskObservable = null;
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                mTaskObservable = null;
                            }
                        });
            }
        }
    }

    private Observable<VideoThumbnailTask> mTaskObservable;

    public void addBitmapToCache(String key, BitmapDrawable drawable) {
        mThumbnailsCache.put(key, drawable);
    }

    /**
     * Returns the next task, or null. With an empty queue it waits up to 500 ms for a signal, so
     * the loop polls rather than blocking forever. With more than 5 pending it takes the newest,
     * favouring the latest views: with 7 queued it takes the last, and with 3 it takes the first.
     */
    private VideoThumbnailTask getThumbnailTask() {
        VideoThumbnailTask task = null;
        mLock.lock();
        try {
            if (mThumbnailTasks.size() == 0) {
                mCondition.await(500, TimeUnit.MILLISECONDS);
            }
            if (mThumbnailTasks.size() > 5) {
                task = mThumbnailTasks.remove(mThumbnailTasks.size() - 1);
            } else if (mThumbnailTasks.size() > 0) {
                task = mThumbnailTasks.remove(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return task;
    }

}
