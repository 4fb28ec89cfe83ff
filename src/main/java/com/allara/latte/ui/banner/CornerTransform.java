/*
 * A Glide bitmap transformation that center-crops the image to the requested size, then redraws it
 * through a bitmap shader onto a transparent bitmap. It fills only rectangles and quarter-circle
 * wedges, so the chosen corners come out rounded. The constructors turn the dp radius into pixels
 * and fix the corner type, and drawCorners picks the drawing routine for that type.
 */
package com.allara.latte.ui.banner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CornerTransform extends BitmapTransformation {

    /**
     * ALL draws one rounded rectangle; the other types round a single corner, or the two corners
     * of one side, and leave the rest square.
     */
    public enum CornerType {
        ALL,
        //单个角
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM,
        //一条边上的两个角
        LEFT, RIGHT, BOTTOM, TOP
    }

    /**
     * 圆角大小
     */
    private int radius;

    /**
     * 圆的直径（圆角半径*2）
     */
    private int diameter;


    /**
     * Stays ALL unless the three-argument constructor sets it.
     */
    private CornerType cornerType = CornerType.ALL;

    public CornerTransform() {
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param dp      圆角大小（dp）
     */
    public CornerTransform(Context context, int dp) {
        // The int cast applies to density before the multiply, so a density of 2.625 counts as 2,
        // and 5 dp gives a 10 px radius.
        this.radius = (int) Resources.getSystem().getDisplayMetrics().density * dp;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param dp      圆角大小（dp）
     * @param type    圆角方位
     */
    public CornerTransform(Context context, int dp, CornerType type) {
        this(context, dp);
        this.cornerType = type;
        // Only this constructor sets diameter; after the other two constructors it stays 0, and
        // only the ALL path ignores it.
        this.diameter = radius * 2;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the corners are cut at
        // the edges of the final image.
        return toRoundedBitmap(bitmapPool, TransformationUtils.centerCrop(bitmapPool, bitmap, outWidth, outHeight));
    }

    /**
     * 处理圆角
     */
    private Bitmap toRoundedBitmap(BitmapPool bitmapPool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so pixels outside the drawn shapes stay transparent.
        Bitmap result = bitmapPool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);

        final Paint paint = new Paint();
        // The shader paints the source pixel at each point, so every shape drawn with this paint
        // acts as a window onto the image.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        drawCorners(canvas, paint, bitmap.getWidth(), bitmap.getHeight());
        return result;
    }

    /**
     * 画圆角
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private void drawCorners(Canvas canvas, Paint paint, float width, float height) {
        // Each branch covers the image with rectangles that stop short of the rounded corners,
        // then fills each of those corners with a quarter-circle wedge.
        switch (cornerType) {
            case LEFT_TOP:
                drawLeftTop(canvas, paint, width, height);
                break;
            case LEFT_BOTTOM:
                drawLeftBottom(canvas, paint, width, height);
                break;
            case RIGHT_TOP:
                drawRightTop(canvas, paint, width, height);
                break;
            case RIGHT_BOTTOM:
                drawRightBottom(canvas, paint, width, height);
                break;
            case LEFT:
                drawLeft(canvas, paint, width, height);
                break;
            case RIGHT:
                drawRight(canvas, paint, width, height);
                break;
            case BOTTOM:
                drawBottom(canvas, paint, width, height);
                break;
            case TOP:
                drawTop(canvas, paint, width, height);
                break;
            default:
                // ALL, and any type without its own case, is drawn as a single rounded rectangle
                // using radius directly.
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        }
    }

    /**
     * 画左上角
     */
    private void drawLeftTop(Canvas canvas, Paint paint, float width, float height) {
        // With width 200, height 100 and radius 10, the image below y 10, the top strip right of x
        // 10, and a 180 to 270 degree wedge in (0,0,20,20) are filled, which leaves only the area
        // outside that arc blank.
        canvas.drawRect(new RectF(0, radius, width, height), paint);
        canvas.drawRect(new RectF(radius, 0, width, radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
    }

    /**
     * 画左下角
     */
    private void drawLeftBottom(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width, height), paint);
        // Angles run clockwise from 3 o'clock, so 90 to 180 is the lower-left quarter of the
        // circle.
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    }

    /**
     * 画右上角
     */
    private void drawRightTop(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height), paint);
        // 270 to 360 is the upper-right quarter of the circle.
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    }

    /**
     * 画右下角
     */
    private void drawRightBottom(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(0, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }

    /**
     * 画左边
     */
    private void drawLeft(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(radius, 0, width, height), paint);
        // The left strip stops radius short of both ends, so it does not cover either corner
        // wedge.
        canvas.drawRect(new RectF(0, radius, radius, height - radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
    }

    /**
     * 画右边
     */
    private void drawRight(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width - radius, height), paint);
        canvas.drawRect(new RectF(width - radius, radius, width, height - radius), paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }

    /**
     * 画上边
     */
    private void drawTop(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, radius, width, height), paint);
        canvas.drawRect(new RectF(radius, 0, width - radius, radius), paint);
        canvas.drawArc(new RectF(0, 0, diameter, diameter), 180, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, 0, width, diameter), 270, 90, true, paint);
    }

    /**
     * 画下边
     */
    private void drawBottom(Canvas canvas, Paint paint, float width, float height) {
        canvas.drawRect(new RectF(0, 0, width, height - radius), paint);
        canvas.drawRect(new RectF(radius, height - radius, width - radius, height), paint);
        canvas.drawArc(new RectF(0, height - diameter, diameter, height), 90, 90, true, paint);
        canvas.drawArc(new RectF(width - diameter, height - diameter, width, height), 0, 90, true, paint);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * The class name followed by the radius; a radius of 10 appends "10".
     */
    public String getCacheKey() {
        return getClass().getName() + Math.round(radius);
    }
}
