/*
 * Static helpers for images: building server URLs for question and topic pictures, loading
 * pictures into views with Glide (optionally hiding a progress bar), drawing a drawable resource
 * into a bitmap, writing a bitmap to the cache for sharing through a FileProvider, and centring a
 * ZoomView on a question's hint area. No method keeps state, so the helpers can be called in any
 * order; the URL builders produce the strings the Glide loaders take.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.config.GameConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevel.customViews.ZoomView;
import com.pribevel.db.models.QuestionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapLoader {
    /**
     * Returns null if the resource has no drawable or if any step throws; for example, a drawable
     * with no intrinsic size reports -1, which makes createBitmap throw, and that exception is
     * caught.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableRes) {
        try {
            Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
            if (drawable == null) {
                return null;
            } else {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The bounds must match the canvas, or the drawable would be drawn at its own
                // bounds, which may be empty.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Puts "_edited" before every ".jpg" or ".png" in the name, so "nike.png" becomes
     * "nike_edited.png". The full path is then built the same way as for the plain image.
     */
    public static String getEditedQuestionImageUrl(String lang, String logoFolder, String logoUrl) {
        return getQuestionImageUrl(lang, logoFolder, logoUrl.replace(".jpg","_edited.jpg").replace(".png","_edited.png"));
    }

    /**
     * Joins the parts with no checks and adds no separator after GameConfig.baseUrl; for example,
     * lang "en", folder "cars" and "a.png" give baseUrl + "images/questions/en/cars/a.png".
     */
    public static String getQuestionImageUrl(String lang, String logoFolder, String logoUrl) {
        String url = GameConfig.baseUrl + "images/questions/";
        url += lang + "/";
        url += logoFolder + "/" + logoUrl;
        return url;
    }

    /**
     * The ".png" extension is always added, so photoType must be given without one; "sports"
     * becomes baseUrl + "images/topics/en/sports.png" for lang "en".
     */
    public static String getTopicImageUrl(String lang, String photoType) {
        String url = GameConfig.baseUrl + "images/topics/";
        url += lang + "/";
        url += photoType + ".png";
        return url;
    }

    public static void loadServerImage(Context context, String imageName, ImageView imageView) {
        // The server address is a setting (system property "dbtypes.images.url"), so a run can point it at this machine.
        String imgUrl = System.getProperty("dbtypes.images.url", "http://www.quizdata.example/games/data/dbtypes/images/") + imageName;
        Glide.with(context)
                .load(imgUrl)
                .into(imageView);
    }

    /**
     * Loads the URL into Glide's cache without any target, so a later load of the same URL can be
     * served from the cache.
     */
    public static void preloadImage(Context context, String imgUrl) {
        Glide.with(context)
                .load(imgUrl)
                .preload();
    }

    /**
     * The progress bar is hidden only when the image is ready; on failure it is left as it is. A
     * null loader is allowed.
     */
    public static void loadImageWithProgress(Context context, ImageView imageView, ProgressBar loader, String imgUrl) {
        ((RequestBuilder<Drawable>) Glide.with(context)
                .load(imgUrl))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if(loader != null) loader.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide go on and set the drawable into the
                        // ImageView; true would mean the listener had handled that itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Always writes to images/image.png in the cache directory, so each call overwrites the
     * previous image. Returns null only on an IOException.
     */
    public static Uri saveBitmapForSharing(Context context, Bitmap bitmap) {
        File outputFolder = new File(context.getCacheDir(), "images");
        // Creates the folder if it is missing; the result is ignored, and if the folder cannot be
        // made the stream below throws.
        outputFolder.mkdirs();
        File imageFile;
        FileOutputStream out;
        try {
            imageFile = new File(outputFolder + "/image.png");
            out = new FileOutputStream(imageFile.toString());
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            outputFolder = new File(context.getCacheDir(), "images");
            imageFile = new File(outputFolder, "image.png");
            // The authority must match a FileProvider declared for the app, and the cache "images"
            // path must be in its shared paths, or getUriForFile throws IllegalArgumentException,
            // which this catch does not handle.
            return FileProvider.getUriForFile(context, "com.pribevel.logoquizmc.fileprovider", imageFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Takes the centre of the question's square zoom area and scales it by screenHeight / 1200 for
     * both axes. For example, x = 300 and size = 200 give 400, and with screenHeight 1800 the
     * focus is 400 × 1800 / 1200 = 600. The view is hidden while the zoom is set and shown again
     * afterwards.
     */
    public static void zoomToHintArea (ZoomView logoImg, QuestionModel question, float duration, int screenHeight, boolean playAnim) {
        logoImg.setVisibility(View.GONE);
        // Raises the zoom limit before zooming so the target zoom is not clamped lower.
        logoImg.setMaxZoom(10f);

        float left = question.getZoomPoint().getX() + (question.getZoomPoint().getSize() / 2F);
        float top = question.getZoomPoint().getY() + (question.getZoomPoint().getSize() / 2F);
        float nextFocusX = left * screenHeight / 1200F;
        float nextFocusY = top * screenHeight / 1200F;
        if (playAnim) {
            logoImg.zoomTo(duration, nextFocusX, nextFocusY, true);
        } else {
            logoImg.jumpToZoom(duration, nextFocusX, nextFocusY);
        }
        logoImg.setVisibility(View.VISIBLE);
    }
}
