/*
 * Shows a three-page swipe guide and then hands off to identity setup. onCreate decodes three
 * drawables into ImageViews, each with its own background color, and passes them to a
 * GuidePagerAdapter. It also attaches a GuidePageListener and two GuideTrackClickListener buttons:
 * 0 for skip and 1 for next. Views are looked up once through getCachedView and kept in viewCache.
 * skipToIdentitySetting stores a hash value under the application's last-hash key, starts
 * IdentitySettingActivity and finishes this screen.
 */
package com.zenravan.yunyu.module.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.guide.pager.GuidePageListener;
import app.guide.pager.GuidePagerAdapter;
import app.login.listener.CoroutineUtils;
import app.ui.base.BaseActivity;

import com.zenravan.yunyu.MamaApplication;
import com.zenravan.yunyu.R;
import com.zenravan.yunyu.module.user.IdentitySettingActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.GuideTrackClickListener;

public final class GuideActivity extends BaseActivity {

    /**
     * Created on first use by getCachedView and keyed by view id; it stays null until then.
     */
    public HashMap viewCache;
    /**
     * Filled in onCreate in page order, so index i of pageResIds becomes index i of pageViews.
     */
    public final ArrayList<Integer> pageResIds = new ArrayList<>();
    public final ArrayList<View> pageViews = new ArrayList<>();
    public int currentPosition = 1;

    /**
     * Writes the stored hash before starting IdentitySettingActivity, then finishes this activity
     * so it leaves the back stack.
     */
    public static final void skipToIdentitySetting(GuideActivity activity)
    {
        MamaApplication.getVersionName();
        String hashCode = String.valueOf(45749880);
        CoroutineUtils.putString(MamaApplication.getLastHashCodeKey(), hashCode);
        activity.startActivity(new Intent(activity, IdentitySettingActivity.class));
        activity.finish();
    }

    @Override
    public void onCreate(Bundle saveInstance)
    {
        // Both fields are set before super.onCreate, so BaseActivity already sees these values
        // during its own onCreate.
        useImmersiveBar = false;
        pageId = "launch";                 //设置页面名字，用于统计数据
        super.onCreate(saveInstance);
        setContentView(2131427359);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.guide_status_bar);
        immersionBar.statusBarDarkFont(true, 0.2F);
        immersionBar.init();
        // The order of these three ids fixes the page order and which background color each page
        // gets in the loop below.
        pageResIds.add(2131165295);
        pageResIds.add(2131165293);
        pageResIds.add(2131165294);

        // The bound 2 matches the three ids added above; adding a page means changing both this
        // bound and the color branches.
        for (int position = 0; position <= 2; ++position)
        {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object resource = this.pageResIds.get(position);
            int resId = ((Number) resource).intValue();

            // 先只解码尺寸，再按 inSampleSize 缩小解码
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only options.outWidth and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(MamaApplication.getAppContext().getResources(), resId, options);
            options.inJustDecodeBounds = false;
            // The second pass decodes the real bitmap, subsampled by inSampleSize 3 to use less
            // memory.
            options.inSampleSize = 3;
            Bitmap bitmap = BitmapFactory.decodeResource(MamaApplication.getAppContext().getResources(), resId, options);
            img.setImageBitmap(bitmap);

            // Each page gets its own opaque background behind the center-cropped image; a position
            // above 2 would get none.
            if (position == 0)
            {
                img.setBackgroundColor(Color.parseColor("#fffff8fb"));
            }
            else if (position == 1)
            {
                img.setBackgroundColor(Color.parseColor("#fffffaf4"));
            }
            else if (position == 2)
            {
                img.setBackgroundColor(Color.parseColor("#fff4f5ff"));
            }
            pageViews.add(img);
        }

        // All three dots are first reset to the same background, then dot 0 is switched to a
        // different drawable, so only dot 0 stands out at the start.
        resetIndicators();
        View firstPoint = getCachedView(R.id.guide_point_0);
        if (firstPoint != null)
        {
            firstPoint.setBackgroundResource(2131165409);
        }

        ViewPager pager = (ViewPager) getCachedView(R.id.guide_view_pager);
        if (pager != null)
        {
            pager.setAdapter(new GuidePagerAdapter(this, pageViews));
        }
        // Looks the pager up again; getCachedView returns the same cached instance, so the adapter
        // and the listener end up on one ViewPager.
        ViewPager listenerPager = (ViewPager) getCachedView(R.id.guide_view_pager);
        if (listenerPager != null)
        {
            GuidePageListener pageListener = new GuidePageListener(this);
            listenerPager.addOnPageChangeListener(pageListener);
        }
        TextView skipButton = (TextView) getCachedView(R.id.guide_skip_btn);
        if (skipButton != null)
        {
            skipButton.setOnClickListener(new GuideTrackClickListener(0, this));
        }
        TextView nextButton = (TextView) getCachedView(R.id.guide_go_next);
        if (nextButton != null)
        {
            nextButton.setOnClickListener(new GuideTrackClickListener(1, this));
        }
    }

    /**
     * Lazy lookup: the first call for an id runs findViewById and stores the result, and later
     * calls return the stored view. A null result is stored too, but because get then returns
     * null, the lookup runs again on the next call.
     */
    public View getCachedView(int id)
    {
        if (this.viewCache == null)
        {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null)
        {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Sets every indicator dot to the same background; onCreate then highlights dot 0.
     */
    public final void resetIndicators()
    {
        View point = this.getCachedView(R.id.guide_point_0);

        if (point != null)
        {
            point.setBackgroundResource(2131165408);
        }

        point = this.getCachedView(R.id.guide_point_1);

        if (point != null)
        {
            point.setBackgroundResource(2131165408);
        }

        point = this.getCachedView(R.id.guide_point_2);

        if (point != null)
        {
            point.setBackgroundResource(2131165408);
        }

    }

}
