/*
 * Sizes an image view so that its content box keeps the drawable's intrinsic proportions on the
 * width, the height or both, as a layout attribute selects. The constructor reads all attributes
 * once into final fields. onMeasure may first cap the available content size at a fraction of an
 * ancestor found by id. It then derives the free dimension or dimensions from the drawable and
 * passes EXACTLY specs to ImageView's measuring. With no drawable, or one without a positive
 * intrinsic size, the incoming specs go to ImageView unchanged.
 */
package com.mivorio.dev868879.app997931;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
    private final boolean matchWidth;
    private final boolean matchHeight;
    /**
     * Id of the ancestor whose size caps the content area; even with an id set, the cap is skipped
     * while both ratios are 1.0.
     */
    private final int referenceId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // aspectMatch is a bit set: bit 1 sets matchWidth and bit 2 sets matchHeight. A value of 3
        // sets both.
        matchWidth = (a.getInt(R.styleable.AspectRatioImageView_aspectMatch, 0) & 1) == 1;
        matchHeight = (a.getInt(R.styleable.AspectRatioImageView_aspectMatch, 0) & 2) == 2;
        // NO_ID means no reference ancestor, and it turns off the capping in onMeasure.
        referenceId = a.getResourceId(R.styleable.AspectRatioImageView_referenceView, View.NO_ID);
        // Both ratios default to 1.0 when the attribute is absent.
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // The TypedArray must not be read after recycle, so every value is copied into a field
        // first.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // Content size is the spec size minus padding, so it can be negative when the padding
        // exceeds the spec size, and it is often 0 under UNSPECIFIED.
        double w = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double h = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        if (referenceId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0))
        {
            View parent = null;
            // The walk ends at the window root, whose parent is not a View.
            ViewParent node = getParent();
            while (node instanceof View)
            {
                if (((View) node).getId() == referenceId)
                {
                    parent = (View) node;
                    break;
                }

                node = node.getParent();
            }

            if (parent != null)
            {
                ViewGroup.LayoutParams lp = parent.getLayoutParams();
                if (lp != null)
                {
                    // A positive layout width is a fixed size; MATCH_PARENT and WRAP_CONTENT are
                    // negative, so the ancestor's last measured width is used instead. Example:
                    // measured width 1000, widthRatio 0.5, horizontal padding 20 gives a cap of
                    // 480.
                    double refWidth = (lp.width > 0) ? lp.width : parent.getMeasuredWidth();
                    refWidth = refWidth * widthRatio - horizontalPadding;

                    double refHeight = (lp.height > 0) ? lp.height : parent.getMeasuredHeight();
                    refHeight = refHeight * heightRatio - verticalPadding;

                    // The cap can only shrink w; a non-positive cap, such as one from an ancestor
                    // not yet measured, is ignored.
                    if (refWidth > 0 && w > refWidth)
                        w = refWidth;

                    if (refHeight > 0 && h > refHeight)
                        h = refHeight;
                }
            }
        }

        Drawable drawable = getDrawable();
        if (drawable != null)
        {
            // Both flags scale the drawable uniformly to fit inside w by h. Example: w=400, h=300
            // and a 200x100 drawable give scales 2 and 3; the smaller, 2, yields 400x200 plus
            // padding.
            if (matchWidth && matchHeight)
            {
                double targetWidth = drawable.getIntrinsicWidth();
                double targetHeight = drawable.getIntrinsicHeight();
                if (targetWidth > 0 && targetHeight > 0)
                {
                    // Math.abs turns a negative w or h, left by oversized padding, into a positive
                    // scale.
                    double widthScale = Math.abs(w / targetWidth);
                    double heightScale = Math.abs(h / targetHeight);
                    double scale = Math.min(widthScale, heightScale);
                    targetWidth *= scale;
                    targetHeight *= scale;
                    // Adding 0.5 before the int cast rounds to the nearest pixel; the padding is
                    // added back because specs cover the whole view.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) (targetWidth + 0.5) + horizontalPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (targetHeight + 0.5) + verticalPadding, MeasureSpec.EXACTLY));
                }
                else
                {
                    // A drawable with no intrinsic size, such as a color drawable reporting -1,
                    // falls back to ImageView's own measuring.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (matchWidth)
            {
                double targetWidth = drawable.getIntrinsicWidth();
                if (targetWidth > 0)
                {
                    // The height follows the width at the drawable's ratio. Example: w=300 with a
                    // 100x50 drawable gives 150. The width spec carries w, as the reference may
                    // have capped it.
                    double h2 = w * drawable.getIntrinsicHeight() / targetWidth;
                    // The width keeps its incoming mode, so under AT_MOST ImageView may still
                    // choose a narrower width, while the height is forced.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) w + horizontalPadding, widthMode),
                            MeasureSpec.makeMeasureSpec((int) (h2 + 0.5) + verticalPadding, MeasureSpec.EXACTLY));
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else if (matchHeight)
            {
                double targetHeight = drawable.getIntrinsicHeight();
                if (targetHeight > 0)
                {
                    // The width follows the height at the drawable's ratio. Example: h=200 with a
                    // 100x50 drawable gives 400.
                    double w2 = h * drawable.getIntrinsicWidth() / targetHeight;
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) (w2 + 0.5) + horizontalPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) h + verticalPadding, heightMode));
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            else
            {
                // With neither flag set, the reference cap computed above has no effect.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
