/*
 * Sizes a video texture to fit its view by building a scale-and-rotate matrix and applying it with
 * setTransform. updateTextureSize reads the video size held in videoWidth and videoHeight and the
 * measured view size, computes scaleX and scaleY for the current ScaleType, then picks a pivot and
 * calls applyTransform. It runs again on every view size change, but a call to setScaleType only
 * takes effect on the next updateTextureSize. Rotation and pivot are kept in this class's own
 * fields, not in the View's, so they feed the texture matrix rather than the view itself.
 */
package com.weibo.freshcity.ui.widget.video;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

import com.weibo.freshcity.module.util.LogUtil;

public class ScalableTextureView extends TextureView {

    /**
     * Pivot in view pixels for both the scale and the rotation. updateTextureSize overwrites it
     * for every scale type except FILL, so values given through setPivotX and setPivotY only last
     * under FILL.
     */
    private float pivotX = 0;
    private float pivotY = 0;

    private float scaleX = 1;
    private float scaleY = 1;

    private float rotation = 0;

    /**
     * Video frame size in pixels. updateTextureSize returns without changing anything until both
     * values are positive.
     */
    protected int videoWidth;

    protected int videoHeight;

    private final Matrix matrix = new Matrix();

    private ScaleType scaleType = ScaleType.CENTER;

    public ScalableTextureView(Context context) {
        super(context);
    }

    public ScalableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scale factors depend on the measured view size, so they must be recomputed whenever
        // it changes.
        updateTextureSize();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void updateTextureSize() {

        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }

        float viewWidth = this.getMeasuredWidth();
        float viewHeight = this.getMeasuredHeight();

        float videoWidth = this.videoWidth;
        float videoHeight = this.videoHeight;

        LogUtil.logInfo("ScalableTextureView", "updateTextureViewSize, video: " + this.videoWidth + "x"
                + this.videoHeight + ", view: " + viewWidth + "x" + viewHeight + ", mScaleType "
                + scaleType);

        switch (scaleType) {
            case FILL:
            case CENTER: {
                float localScaleX = 1;
                float localScaleY = 1;
                // Only one axis is shrunk, so the picture keeps its aspect ratio inside the view.
                // For example, a 400x200 view with a 200x200 video gives scaleX =
                // 200*200/(400*200) = 0.5 and scaleY = 1, showing a centered 200x200 square. FILL
                // takes the same factors but keeps whatever pivot was set before.
                if (viewWidth > viewHeight) {
                    localScaleX = videoWidth * viewHeight / (viewWidth * videoHeight);
                } else {
                    localScaleY = viewWidth * videoHeight / (videoWidth * viewHeight);
                }
                scaleX = localScaleX;
                scaleY = localScaleY;
                break;
            }
            case CENTER_CROP:
            case TOP:
            case BOTTOM: {
                float localScaleX = 1;
                float localScaleY = 1;
                // For a 400x200 view and a 200x200 video, the inner branch runs because the
                // heights are equal: scaleX = 1 and scaleY = (400/200)/(200/200) = 2. Below,
                // adjust = 0.5 gives 0.5 x 1, and the crop clamp turns that into 1 x 2, so a
                // 400x400 picture is centered and its top and bottom are cut off.
                if (videoWidth <= viewWidth || videoHeight <= viewHeight) {
                    if (videoWidth >= viewWidth || videoHeight >= viewHeight) {
                        if (viewWidth > videoWidth) {
                            localScaleX = 1.0f;
                            localScaleY = (viewWidth / videoWidth) / (viewHeight / videoHeight);
                        } else if (viewHeight > videoHeight) {
                            localScaleY = 1.0f;
                            localScaleX = (viewHeight / videoHeight) / (viewWidth / videoWidth);
                        }
                    } else {
                        localScaleY = viewWidth / videoWidth;
                        localScaleX = viewHeight / videoHeight;
                    }
                } else {
                    localScaleX = videoWidth / viewWidth;
                    localScaleY = videoHeight / viewHeight;
                }

                // Divides both factors by one of them: localScaleX for a video taller than wide,
                // otherwise localScaleY. That axis ends at 1, and the ratio between the two
                // factors is kept.
                float adjust = this.videoHeight > this.videoWidth ? viewWidth / (viewWidth * localScaleX)
                        : viewHeight / (viewHeight * localScaleY);

                scaleX = localScaleX * adjust;
                scaleY = localScaleY * adjust;

                // center crop never scales the texture below the view size
                if (scaleType == ScaleType.CENTER_CROP) {
                    // Dividing both factors by the one below 1 raises it to 1 and keeps their
                    // ratio. TOP and BOTTOM skip this step and may leave an axis below 1.
                    if (scaleX < 1) {
                        this.scaleY = this.scaleY / scaleX;
                        this.scaleX = 1;
                    } else if (scaleY < 1) {
                        this.scaleX = this.scaleX / scaleY;
                        this.scaleY = 1;
                    }
                }
                break;
            }
            default:
                break;
        }
        // The pivot decides which point stays fixed while scaling. Center, top-left corner or
        // bottom-right corner correspond to the centered, top-aligned and bottom-aligned looks.
        switch (scaleType) {
            case CENTER_CROP:
            case CENTER:
                pivotX = viewWidth / 2;
                pivotY = viewHeight / 2;
                break;
            case TOP:
                pivotX = 0;
                pivotY = 0;
                break;
            case BOTTOM:
                pivotX = viewWidth;
                pivotY = viewHeight;
                break;
            case FILL:
                break;
            default:
                return;
        }
        this.applyTransform();
    }

    private void applyTransform() {
        // Scaling is set first and rotation is added after it about the same pivot, so the
        // already-scaled picture is rotated in place.
        matrix.reset();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        matrix.postRotate(rotation, pivotX, pivotY);
        this.setTransform(matrix);
    }

    @Override
    public void setRotation(float rotation) {
        // Rotates the texture content through the matrix instead of the View's own rotation, and
        // takes effect at once.
        this.rotation = rotation;
        this.applyTransform();
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setPivotX(float pivotX) {
        // Only stored. It is used at the next applyTransform, and updateTextureSize replaces it
        // unless the scale type is FILL.
        this.pivotX = pivotX;
    }

    @Override
    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    @Override
    public float getPivotX() {
        return pivotX;
    }

    @Override
    public float getPivotY() {
        return pivotY;
    }

    public enum ScaleType {
        CENTER_CROP, TOP, BOTTOM, FILL, CENTER
    }
}
