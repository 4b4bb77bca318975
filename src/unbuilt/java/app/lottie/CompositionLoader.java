/*
 * Callable with two modes, picked by kind. Kind 0 loads a Lottie composition: it makes sure the
 * process-wide fetcher and file cache in LottieGlobals exist, then tries to parse a cached JSON or
 * ZIP file named from the cache key. If that fails it falls back to a network fetch, and it stores
 * any successful composition in CompositionCache under the url before returning the result holder.
 * Any other kind reuses the three object fields as an executor, a callable and a pending task,
 * submits a wrapped job and returns its Future.
 */
package app.lottie;

import android.content.Context;
import android.util.Pair;

import data.mapper.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.zip.ZipInputStream;

import model.CompositionCache;

import network.CacheType;
import network.FetchClient;
import network.FetchResult;
import network.FileCache;
import network.LottieFetcher;

import tasks.TaskExecutor;
import tasks.TaskFactory;

public final class CompositionLoader implements Callable {

    /**
     * Selects the branch in call(). The three Object fields are cast to different types in each
     * branch, so the constructor arguments must match the kind.
     */
    public final int kind;
    public final Object context;
    public final Object cacheKey;
    public final Object url;

    public CompositionLoader(final Object context, final Object cacheKey, final Object url, final int kind) {
        this.kind = kind;
        this.context = context;
        this.cacheKey = cacheKey;
        this.url = url;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0 -> {
                final Context context = (Context) this.context;
                final String cacheKey = (String) this.cacheKey;
                final String url = (String) this.url;
                LottieFetcher fetcher = LottieGlobals.fetcher;

                // Lazily create the shared fetcher and its file cache.
                if (fetcher == null) {
                    // Double-checked locking: the unlocked read above is only a fast path, and the
                    // fields are re-read under the class lock so two threads cannot both build a
                    // fetcher. This relies on LottieGlobals declaring these fields volatile.
                    synchronized (LottieFetcher.class) {
                        fetcher = LottieGlobals.fetcher;
                        if (fetcher == null) {
                            // Only the application context goes into the shared cache, since the
                            // cache is stored globally and outlives this call.
                            final Context applicationContext = context.getApplicationContext();
                            FileCache fileCache = LottieGlobals.fileCache;
                            if (fileCache == null) {
                                synchronized (FileCache.class) {
                                    fileCache = LottieGlobals.fileCache;
                                    if (fileCache == null) {
                                        fileCache = new FileCache(new CacheDirProvider(applicationContext));
                                        LottieGlobals.fileCache = fileCache;
                                    }
                                }
                            }
                            fetcher = new LottieFetcher(fileCache, new FetchClient());
                            LottieGlobals.fetcher = fetcher;
                        }
                    }
                }

                FetchResult fetchResult = null;
                LottieComposition document = null;
                Pair<CacheType, InputStream> pair = null;

                // With no url the cache is neither read nor written, and loading goes straight to
                // the network.
                if (url != null) {
                    final FileCache cache = fetcher.fileCache;

                    if (cache != null) {
                        try {
                            File file = new File(cache.getCacheDir(), FileCache.fileName(cacheKey, CacheType.JSON, false));

                            // JSON is checked before ZIP, so when both files exist for the same
                            // key the JSON one wins.
                            if (!file.exists()) {
                                file = new File(cache.getCacheDir(), FileCache.fileName(cacheKey, CacheType.ZIP, false));
                                if (!file.exists()) {
                                    file = null;
                                }
                            }

                            if (file != null) {
                                FileInputStream fileInputStream = new FileInputStream(file);
                                CacheType cacheType;

                                // The type comes from the chosen file's extension, and it decides
                                // below whether the stream is unzipped or parsed as JSON.
                                if (file.getAbsolutePath().endsWith(".zip")) {
                                    cacheType = CacheType.ZIP;
                                } else {
                                    cacheType = CacheType.JSON;
                                }

                                file.getAbsolutePath();
                                DebugLog.endSection();

                                pair = new Pair<>(cacheType, fileInputStream);
                            }
                        } catch (final FileNotFoundException ex) {
                            // A file that disappears between the exists() check and opening counts
                            // as a cache miss, so the network path runs instead.
                            pair = null;
                        }
                    }
                    if (pair != null) {
                        CacheType cacheType = pair.first;
                        InputStream inputStream = pair.second;
                        MomentViewHolder<LottieComposition> momentViewHolder =
                                cacheType == CacheType.ZIP
                                        ? FormFieldsKt.parseZip(context, new ZipInputStream(inputStream), url)
                                        : FormFieldsKt.parseJson(inputStream, url);

                        // A cached file that yields no composition leaves document null, which
                        // also sends the load to the network.
                        if (momentViewHolder.value != null) {
                            document = momentViewHolder.value;
                        }
                    }
                }

                MomentViewHolder<LottieComposition> momentViewHolder;

                if (document != null) {
                    momentViewHolder = new MomentViewHolder<>(document);
                } else {
                    DebugLog.endSection();
                    DebugLog.endSection();

                    MomentViewHolder<LottieComposition> result;

                    try {
                        fetchResult = ((FetchClient) fetcher.client).fetch(cacheKey);

                        // Only a 2xx response counts as success; a failing status read does not.
                        boolean success;
                        try {
                            // Integer division keeps only the hundreds digit. 200 and 204 give 2
                            // and succeed, while 304 gives 3 and 404 gives 4, and both fail.
                            success = fetchResult.connection.getResponseCode() / 100 == 2;
                        } catch (final IOException ex) {
                            success = false;
                        }

                        if (success) {
                            result = fetcher.fromStream(context, cacheKey, fetchResult.connection.getInputStream(), fetchResult.connection.getContentType(), url);
                            final Object value = result.value;
                            DebugLog.endSection();
                        } else {
                            // A non-2xx response becomes an error holder carrying the fetch
                            // result's error message instead of an exception thrown to the caller.
                            result = new MomentViewHolder<>(new IllegalArgumentException(fetchResult.getErrorMessage()));
                        }
                    } catch (final Exception ex) {
                        // Any exception from fetching or parsing is returned inside the holder, so
                        // this block never throws out of call().
                        result = new MomentViewHolder<>(ex);
                    } finally {
                        // The connection is closed whether or not the fetch succeeded. A close
                        // failure is only logged, so it cannot replace the result.
                        if (fetchResult != null) {
                            try {
                                fetchResult.close();
                            } catch (final IOException ex) {
                                DebugLog.error("LottieFetchResult close failed ", ex);
                            }
                        }
                    }

                    momentViewHolder = result;
                }

                // Only successful loads that have a url are cached. Error holders are returned but
                // never stored.
                if (url != null && momentViewHolder.value != null) {
                    final CompositionCache compositionCache = CompositionCache.INSTANCE;
                    final LottieComposition value = momentViewHolder.value;
                    compositionCache.cache.put(url, value);
                }

                return momentViewHolder;
            }
            default -> {
                // In this branch the fields mean executor, callable and pending task. The job is
                // only queued on the executor, not run here.
                final TaskExecutor taskExecutor = (TaskExecutor) this.context;
                final Callable callable = (Callable) this.cacheKey;
                final TaskFactory.PendingTask task = (TaskFactory.PendingTask) this.url;

                final Future<?> future;

                final androidx.browser.trusted.d_2 wrappedTask = new androidx.browser.trusted.d_2(5, callable, task);
                future = taskExecutor.executor.submit(wrappedTask);

                return future;
            }
        }
    }
}
