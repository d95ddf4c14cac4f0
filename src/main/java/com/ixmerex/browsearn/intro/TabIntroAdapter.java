/*
 * Builds the pages of a tab-feature intro pager, all from one layout. The page position picks
 * which tab image and arrow are shown and the caption text. Next moves to the following position.
 * Done stores TAB_INTRO_DONE in the INTRO preferences and hides the pager. The page count comes
 * from the tabs array length.
 */
package com.ixmerex.browsearn.intro;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmerex.browsearn.R;

/**
 * Follows the same page lifecycle as IntroAdapter, but uses a different layout and a different
 * completion flag.
 */
public class TabIntroAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only its length is read, to set how many pages exist.
     */
    private String[] tabs;
    /**
     * The pager that the buttons drive. It can differ from the container passed to
     * instantiateItem.
     */
    private ViewPager viewPager;

    public TabIntroAdapter(Context context, String[] tabs, ViewPager viewPager) {
        this.context = context;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return this.tabs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This works because the inflated page is the key object. It needs tab_intro_list_item's
        // root to be a RelativeLayout, or the cast throws.
        return view == ((RelativeLayout) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        // The inflater is fetched again on every call and overwrites the field.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is not attached during inflation; it is added to the pager by hand just before
        // it is returned.
        View page = this.inflater.inflate(R.layout.tab_intro_list_item, viewGroup, false);
        ImageView closeImage = page.findViewById(R.id.cancleImage);
        ImageView fullTabImage = page.findViewById(R.id.fullTab);
        ImageView newTabImage = page.findViewById(R.id.image);
        TextView doneText = page.findViewById(R.id.text_done);
        TextView nextText = page.findViewById(R.id.text_next);
        TextView introText = page.findViewById(R.id.txt_intro_text);
        ImageView maxArrow = page.findViewById(R.id.imageViewMaxArrow);
        ImageView closeArrow = page.findViewById(R.id.imageViewCloseArrow);
        ImageView newTabArrow = page.findViewById(R.id.imageViewNewTabArrow);
        ImageView browseArrow = page.findViewById(R.id.imageViewBrowseArrow);
        ImageView secondBrowseArrow = page.findViewById(R.id.imageViewBrowseeArrow);
        // Each branch sets every view's visibility, because a fresh page holds only the
        // layout's defaults. A position above 3 keeps those defaults and has no intro text.
        if (i == 0) {
            closeImage.setVisibility(View.INVISIBLE);
            fullTabImage.setVisibility(View.VISIBLE);
            newTabImage.setVisibility(View.INVISIBLE);
            // Captions are literal strings here, unlike IntroAdapter, which uses string resources.
            introText.setText("Full Screen View.");
            doneText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            maxArrow.setVisibility(View.VISIBLE);
            closeArrow.setVisibility(View.GONE);
            newTabArrow.setVisibility(View.GONE);
            browseArrow.setVisibility(View.GONE);
            secondBrowseArrow.setVisibility(View.GONE);
        }else if (i == 1) {
            closeImage.setVisibility(View.VISIBLE);
            fullTabImage.setVisibility(View.INVISIBLE);
            newTabImage.setVisibility(View.INVISIBLE);
            introText.setText("Close Tab.");
            doneText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            maxArrow.setVisibility(View.GONE);
            closeArrow.setVisibility(View.VISIBLE);
            newTabArrow.setVisibility(View.GONE);
            browseArrow.setVisibility(View.GONE);
            secondBrowseArrow.setVisibility(View.GONE);
        } else if (i == 2) {
            closeImage.setVisibility(View.INVISIBLE);
            fullTabImage.setVisibility(View.INVISIBLE);
            newTabImage.setVisibility(View.VISIBLE);
            introText.setText("Open New Tab.");
            doneText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            maxArrow.setVisibility(View.GONE);
            closeArrow.setVisibility(View.GONE);
            newTabArrow.setVisibility(View.VISIBLE);
            browseArrow.setVisibility(View.GONE);
            secondBrowseArrow.setVisibility(View.GONE);
        } else if (i == 3) {
            closeImage.setVisibility(View.INVISIBLE);
            fullTabImage.setVisibility(View.INVISIBLE);
            newTabImage.setVisibility(View.INVISIBLE);
            // Only on this last page do both browse arrows appear together, and Done replaces
            // Next.
            introText.setText("You can browse in 2 tabs at same time.");
            doneText.setVisibility(View.VISIBLE);
            nextText.setVisibility(View.GONE);
            maxArrow.setVisibility(View.GONE);
            closeArrow.setVisibility(View.GONE);
            newTabArrow.setVisibility(View.GONE);
            browseArrow.setVisibility(View.VISIBLE);
            secondBrowseArrow.setVisibility(View.VISIBLE);
        }
        // The key differs from IntroAdapter's INTRO_DONE but uses the same INTRO file, so each
        // intro's completion is stored separately.
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = context.getSharedPreferences("INTRO", Context.MODE_PRIVATE).edit();
                edit.putBoolean("TAB_INTRO_DONE", true);
                edit.apply();
                viewPager.setVisibility(View.GONE);
            }
        });
        // The captured position i makes Next advance from this page, not from the pager's current
        // item.
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(i + 1);
            }
        });
        ((ViewPager) viewGroup).addView(page);
        // Returning the view makes it the key checked by isViewFromObject and removed by
        // destroyItem.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((RelativeLayout) obj);
    }
}
