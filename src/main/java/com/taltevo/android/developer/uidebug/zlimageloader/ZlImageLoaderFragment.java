/*
 * Debug screen that exercises the image loader. Once the view exists, it sends a series of load
 * requests into the fragment's image views. These cover transformations (circle crop, rounded
 * corners, rotation, cross-fade, blur, grayscale), GIF and WebP sources, a URL marked as wrong,
 * and a null source with a placeholder. It also downloads one image to a file in a background job
 * while logging progress, then loads that file back through a Uri into the last image view. The
 * binding is created in onCreateView, used by every request, and dropped in onDestroyView.
 */
package com.taltevo.android.developer.uidebug.zlimageloader;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.databinding.FragmentZlImageLoaderBinding;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.imageloader.ProgressInterceptor;
import com.taltevo.android.imageloader.ProgressListener;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.utils.FileProviderUtil;

import java.io.File;

public class ZlImageLoaderFragment extends BaseFragment {

    private static final String TEST_IMAGE_URL1 = "http://image-demo.oss-cn-hangzhou.aliyuncs.com/example.jpg";
    private static final String TEST_IMAGE_URL2 = "https://p.upyun.com/docs/cloud/secret.jpg!abc";// jpg
    private static final String TEST_IMAGE_URL3 = "http://image-demo.oss-cn-hangzhou.aliyuncs.com/example.jpg";
    private static final String GIF_TEST_IMAGE_URL1 = "https://img.soogif.com/TS1aSEM8GzlVX8rUp7wRlKa6HTcWA9xq.gif";// gif
    private static final String GIF_TEST_IMAGE_URL2 = "https://img.soogif.com/YNJodEOYuaGVgaMdLfmp8tbtrvcV7Ij8.gif";// gif
    private static final String WEBP_TEST_IMAGE_URL1 = "https://p.upyun.com/demo/webp/webp/gif-0.webp";// webp
    private static final String WEBP_TEST_IMAGE_URL2 = "https://p.upyun.com/demo/webp/webp/jpg-0.webp";// jpg -> webp
    private static final String WEBP_TEST_IMAGE_URL3 = "https://p.upyun.com/demo/webp/webp/png-0.webp";// png -> webp
    private static final String WEBP_TEST_IMAGE_URL4 = "https://p.upyun.com/demo/webp/webp/animated-gif-0.webp";// gif -> webp
    private static final String ZUOLIN_TEST_IMAGE_URL1 = "https://cdn.imagehost.example/image/MTphMGNkZGU4M2U1OGIwMGJkNmU0ZDI0ZmYzYmY1NjdlZg?auth_key=YOUR_AUTH_KEY_1&pxw=709&pxh=1064";// pxw:709 pxh:1064
    private static final String ZUOLIN_TEST_IMAGE_URL2 = "https://cdn.imagehost.example/image/MTphMGNkZGU4M2U1OGIwMGJkNmU0ZDI0ZmYzYmY1NjdlZg?auth_key=YOUR_AUTH_KEY_2&pxw=709&pxh=1064";// pxw:709 pxh:1064
    private static final String ZUOLIN_TEST_IMAGE_URL3 = "https://cdn.imagehost.example/image/MTphMGNkZGU4M2U1OGIwMGJkNmU0ZDI0ZmYzYmY1NjdlZg?auth_key=YOUR_AUTH_KEY_3&pxw=709&pxh=1064";// pxw:709 pxh:1064

    private static final String IMAGE_URL = "http://examples-1251000004.cos.ap-shanghai.myqcloud.com/sample.jpeg";

    /**
     * Valid only between onCreateView and onDestroyView, and every image view used below is
     * reached through it.
     */
    private FragmentZlImageLoaderBinding binding;

    public ZlImageLoaderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentZlImageLoaderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // circle
        ZLImageLoader.get().load(IMAGE_URL).circleCrop().into(binding.image1);
        ZLImageLoader.get().load(IMAGE_URL).circleCrop(10, Color.RED).into(binding.image2);

        // Photo corners
        ZLImageLoader.get().load(IMAGE_URL).rounded(10).into(binding.image3);

        // rotate
        ZLImageLoader.get().load(IMAGE_URL).rotate(90).into(binding.image4);

        //cross fade
        ZLImageLoader.get().load(IMAGE_URL).crossFade(true).into(binding.image5);

        //blur
        ZLImageLoader.get().load(IMAGE_URL).blur(5).into(binding.image6);

        //gray
        ZLImageLoader.get().load(IMAGE_URL).grayScale().into(binding.image7);

        //gif
        ZLImageLoader.get().load(GIF_TEST_IMAGE_URL2).into(binding.image8);

        //webp png
        ZLImageLoader.get().load(WEBP_TEST_IMAGE_URL3)
                .into(binding.image9);

        //webp gif
        ZLImageLoader.get().load(WEBP_TEST_IMAGE_URL4)
                .into(binding.image10);

        //wrong URL
        ZLImageLoader.get().load("http://beta.imagehost.example/image/0/2/mPMuCvqmbqytb9kDvr8ER7?pxh=465&pxw=827&acl=1&sign=YOUR_SIGN&token=xxx&auth_key=nnn")
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .circleCrop()
                .into(binding.image10);

        //Empty URL
        ZLImageLoader.get().load((String)null)
                .requestImageSize(RequestImageSize.AUTO)
                .rounded(20)
                .placeholder(R.drawable.default_bg)
                .crossFade(true)
                .into(binding.image11);

        // This exact URL string is repeated below as the key for the progress listener and as the
        // source of the file download.
        ZLImageLoader.get().load("http://beta.imagehost.example/image/0/2/mPMuCvqmbqytb9kDvr8ER7?pxh=465&pxw=827&acl=1&sign=YOUR_SIGN&token=yyy&auth_key=zzz")
                .requestImageSize(RequestImageSize.AUTO)
                .placeholder(R.drawable.default_bg)
                .crossFade(true)
                .into(binding.image12);

        ZLImageLoader.get().clear(binding.image12);


        // The first lambda is the pool job and returns the downloaded file's absolute path. The
        // second lambda receives the resulting Future and reads that path back with get().
        TaltevoApp.getThreadPool().submit((ThreadPool.Job<String>) jc -> {

            // The listener is registered before getFile starts, so it is in place while the
            // download runs, and it is stored under the same URL string that is loaded below.
            ProgressInterceptor.addListener("http://beta.imagehost.example/image/0/2/mPMuCvqmbqytb9kDvr8ER7?pxh=465&pxw=827&acl=1&sign=YOUR_SIGN&token=yyy&auth_key=zzz", new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    ELog.e("ZlImageLoaderFragment", "progress:" + progress);
                    // When the download reaches 100, the listener removes its own registration, so
                    // nothing stays registered for this URL afterwards.
                    if (progress == 100) {
                        ProgressInterceptor.removeListener("http://beta.imagehost.example/image/0/2/mPMuCvqmbqytb9kDvr8ER7?pxh=465&pxw=827&acl=1&sign=YOUR_SIGN&token=yyy&auth_key=zzz");
                    }
                }
            });

            // getFile hands back a File directly, so it waits for the download; that is why it
            // runs inside the pool job instead of in onViewCreated.
            File file = ZLImageLoader.get().load("http://beta.imagehost.example/image/0/2/mPMuCvqmbqytb9kDvr8ER7?pxh=465&pxw=827&acl=1&sign=YOUR_SIGN&token=yyy&auth_key=zzz")
                    .getFile(TaltevoApp.getContext());
            ELog.e("ZlImageLoaderFragment", "load image:" + file.getAbsolutePath());
            return file.getAbsolutePath();
        }, (Future<String> future) -> {
            // The path from the job is turned into a Uri by FileProviderUtil before being loaded
            // into image13.
            ZLImageLoader.get().load(FileProviderUtil.fromFile(TaltevoApp.getContext(), future.get()))
                    .into(binding.image13);
        }, true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment keeps no reference to the view hierarchy while it
        // exists without a view.
        binding = null;
    }
}
