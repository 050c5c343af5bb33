/*
 * Adds two GlideUrl-to-InputStream loaders to a Glide instance. One hands local paths and content,
 * file and android.resource URIs to Glide's own Uri loader. The other fetches http(s) URLs with an
 * OkHttp client that carries ProgressInterceptor. register runs once per Glide instance, as
 * tracked in a static field, and prepends both loaders so Glide asks them before the GlideUrl
 * loaders already registered. Their handles checks accept disjoint URLs, so at most one of them
 * takes a given model.
 */
package com.taltevo.android.sdk.glide;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.taltevo.android.imageloader.ProgressInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The loaders the app adds to Glide for its image URLs ({@link ZLImageUrl} is a GlideUrl):
 * local URIs and file paths are read from the device, and http(s) URLs are fetched with OkHttp
 * through {@link ProgressInterceptor}, so download progress can be followed.
 */
final class GlideUrlLoaders {

    /**
     * Compared by identity, so repeated calls with the same Glide add nothing, while a different
     * instance gets the loaders again.
     */
    private static Glide sRegistered;

    private GlideUrlLoaders() {
    }

    /**
     * Synchronized so two threads cannot both pass the check and register twice.
     */
    static synchronized void register(Glide glide) {
        if (sRegistered == glide) {
            return;
        }
        sRegistered = glide;
        // One client per registration, shared by every fetcher that OkHttpFactory creates.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor()).build();
        // prepend puts a loader first, so the local one ends up before the OkHttp one
        glide.getRegistry().prepend(GlideUrl.class, InputStream.class, new OkHttpFactory(client));
        glide.getRegistry().prepend(GlideUrl.class, InputStream.class, new LocalFactory());
    }

    private static boolean isHttp(String url) {
        String lower = url == null ? "" : url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Reads content://, file:// and android.resource:// URIs and plain file paths. */
    private static final class LocalFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Delegates the actual read to whatever Uri loader Glide has registered.
            return new LocalLoader(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    private static final class LocalLoader implements ModelLoader<GlideUrl, InputStream> {
        private final ModelLoader<Uri, InputStream> mUriLoader;

        LocalLoader(ModelLoader<Uri, InputStream> uriLoader) {
            mUriLoader = uriLoader;
        }

        private static Uri toUri(GlideUrl model) {
            String url = model.toStringUrl();
            if (url.startsWith("/")) {
                return Uri.fromFile(new File(url));
            }
            return Uri.parse(url);
        }

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
            Uri uri = toUri(model);
            // Returning null when the Uri loader refuses the URI makes Glide skip this loader for
            // the model.
            return mUriLoader.handles(uri) ? mUriLoader.buildLoadData(uri, width, height, options) : null;
        }

        @Override
        public boolean handles(GlideUrl model) {
            String url = model.toStringUrl();
            // Http URLs are rejected first so they go only to the OkHttp loader.
            if (url == null || url.isEmpty() || isHttp(url)) {
                return false;
            }
            return url.startsWith("/") || url.startsWith("content:") || url.startsWith("file:")
                    || url.startsWith("android.resource:");
        }
    }

    /** Fetches http(s) URLs with OkHttp. */
    private static final class OkHttpFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final OkHttpClient mClient;

        OkHttpFactory(OkHttpClient client) {
            mClient = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
                    // The GlideUrl itself is the source key Glide caches under.
                    return new LoadData<>(model, new OkHttpFetcher(mClient, model));
                }

                @Override
                public boolean handles(GlideUrl model) {
                    return isHttp(model.toStringUrl());
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    private static final class OkHttpFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient mClient;
        private final GlideUrl mUrl;
        /**
         * Volatile because cancel may run on another thread than loadData, and it must see the
         * call that loadData set.
         */
        private volatile Call mCall;
        private ResponseBody mBody;

        OkHttpFetcher(OkHttpClient client, GlideUrl url) {
            mClient = client;
            mUrl = url;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(mUrl.toStringUrl());
            // Headers attached to the GlideUrl are copied onto the HTTP request.
            for (Map.Entry<String, String> header : mUrl.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            mCall = mClient.newCall(builder.build());
            try {
                // Blocks this thread until the response arrives; Glide runs loadData on its worker
                // threads.
                Response response = mCall.execute();
                // Kept even on failure so cleanup can close it. The stream given to onDataReady
                // reads from this body, so the body must stay open until cleanup.
                mBody = response.body();
                if (!response.isSuccessful() || mBody == null) {
                    // A non-2xx status such as 404 fails with an HttpException carrying the code
                    // and message.
                    callback.onLoadFailed(new HttpException(response.message(), response.code()));
                    return;
                }
                callback.onDataReady(mBody.byteStream());
            } catch (IOException e) {
                // This also covers a cancelled call, which OkHttp reports as an IOException.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (mBody != null) {
                mBody.close();
            }
        }

        @Override
        public void cancel() {
            // Reads the field once so the null check and cancel use the same call. A cancel before
            // loadData sets it does nothing.
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            // Marks the data as fetched over the network, which Glide's disk cache strategy uses.
            return DataSource.REMOTE;
        }
    }
}
