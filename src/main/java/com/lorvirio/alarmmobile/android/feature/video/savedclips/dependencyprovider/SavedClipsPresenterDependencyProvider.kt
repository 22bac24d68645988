package com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider

import android.graphics.Bitmap
import android.util.LruCache
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.util.thumbnails.NestThumbnail
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class SavedClipsPresenterDependencyProvider {

    companion object {
        private fun getThreadPoolExecutor(): ThreadPoolExecutor {
            /**
             *  Arguments 1 and 2 are core pool size and max pool size.  Argument 3 is the time to keep
             * idle threads.  TimeUnit.SECONDS covers argument 3. Argument 5 is the queue of work
             * items.  allowCoreThreadTimeOut(true) lets idle core threads time out as well
             * when not in use.
             */
            val executor = ThreadPoolExecutor(50, 50, 60L.toLong(),
                                              TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())
            executor.allowCoreThreadTimeOut(true)
            return executor
        }
    }

    /**
     * Each call creates a separate pool of 50 threads. Idle threads, core ones included, end after
     * 60 seconds, and tasks beyond 50 wait in the unbounded queue.
     */
    fun getThreadPoolExecutor(): ThreadPoolExecutor {
        return SavedClipsPresenterDependencyProvider.getThreadPoolExecutor()
    }

    fun getBitmapCache(): LruCache<String, List<Bitmap>> {
        // sizeOf is not overridden, so 50 counts entries, not bytes: 50 keys, each holding a whole
        // list of bitmaps.
        return LruCache(50)
    }

    fun getBitmapFutures(): MutableMap<String, Future<List<Bitmap>>> {
        return HashMap()
    }

    fun provideNestThumbnail(): NestThumbnail {
        return NestThumbnail(GoogleSignInManager, NestPropertiesManager)
    }

}
