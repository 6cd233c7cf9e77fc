/*
 * Checks how AspectRatioImageView measures itself under exact specs. The aspectMatch flags choose
 * which side follows the drawable's ratio. A drawable without an intrinsic size leaves the specs
 * as they are. A widthRatio against a named ancestor caps the width, and a reference no ancestor
 * has leaves the plain fit. Each case builds the view from an attribute set and a bitmap of known
 * size, measures it and compares "WxH" strings.
 */
package com.mivorio.dev868879.app997931;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest
{
    @Test
    public void theMatchFlagsSizeTheViewToTheDrawable()
    {
        // Both flags: fit a 100x50 drawable inside 300x200.
        assertMeasured(300, 150, view(attributes("width|height"), 100, 50), 300, 200);
        // Width only: the height follows the width.
        assertMeasured(300, 150, view(attributes("width"), 100, 50), 300, 400);
        // Height only: the width follows the height.
        assertMeasured(200, 100, view(attributes("height"), 100, 50), 300, 100);
    }

    /**
     * ColorDrawable reports no intrinsic size, so the expected result is exactly the given
     * 300x200.
     */
    @Test
    public void aDrawableWithoutIntrinsicSizeLeavesTheSpecsUnchanged()
    {
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attributes("width|height").build());
        view.setImageDrawable(new ColorDrawable(0xff000000));
        assertMeasured(300, 200, view, 300, 200);
    }

    @Test
    public void theNamedAncestorCapsTheSpaceByItsFraction()
    {
        AttributeSetBuilder attributes = attributes("width|height")
                .addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.referenceView, "@android:id/content");
        AspectRatioImageView view = view(attributes, 100, 50);
        // The ancestor carries the referenced id and sits two levels above the view, with a plain
        // FrameLayout in between.
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.setId(android.R.id.content);
        // The ancestor is never measured. The only width it has is the 800 in these layout params,
        // and the expected 400 is half of it.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(800, 600));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.addView(parent);
        parent.addView(view);

        // 800 * 0.5 = 400 wide at most: 400x200 instead of 1000x500.
        assertMeasured(400, 200, view, 1000, 1000);

        // Width only: the capped width, and the height that follows it.
        AspectRatioImageView widthOnly = view(attributes("width")
                .addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.referenceView, "@android:id/content"), 100, 50);
        // Added under the same ancestor, so the same 400 px cap applies to this view.
        parent.addView(widthOnly);
        assertMeasured(400, 200, widthOnly, 1000, 1000);
    }

    /**
     * No view in the window has button1's id. The expected 300x150 is the plain fit of 100x50 into
     * 300x200, as with no cap at all.
     */
    @Test
    public void aReferenceThatNoAncestorHoldsLeavesTheSpaceInAWindow()
    {
        AspectRatioImageView view = view(attributes("width|height")
                .addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.referenceView, "@android:id/button1"), 100, 50);
        // Setting the view as an activity's content places it in a real window hierarchy, so any
        // ancestor search has real parents to walk.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        assertMeasured(300, 150, view, 300, 200);
    }

    private static AttributeSetBuilder attributes(String match)
    {
        // Every view built here sets aspectMatch. Callers add the ratio and reference attributes
        // on top.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.aspectMatch, match);
    }

    private static AspectRatioImageView view(AttributeSetBuilder attributes, int width, int height)
    {
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), attributes.build());
        // A bitmap of the requested size gives the drawable a known width-to-height ratio, such as
        // 2:1 for 100x50.
        BitmapDrawable drawable = new BitmapDrawable(null, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.setImageDrawable(drawable);
        return view;
    }

    private static void assertMeasured(int width, int height, AspectRatioImageView view, int widthSpace, int heightSpace)
    {
        // Both specs are EXACTLY, so any result other than the given space comes from the view's
        // own onMeasure.
        view.measure(MeasureSpec.makeMeasureSpec(widthSpace, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSpace, MeasureSpec.EXACTLY));
        // Comparing one joined string makes a failure show both measured sides at once.
        assertEquals(width + "x" + height, view.getMeasuredWidth() + "x" + view.getMeasuredHeight());
    }
}
