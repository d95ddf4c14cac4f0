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
 * Pager for the tab intro. The page count comes from the tabs array, but only positions 0 to 3 get
 * their own text and arrows.
 */
public class TabIntroAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] tabs;
    private ViewPager viewPager;

    public TabIntroAdapter(Context context, String[] strArr, ViewPager viewPager2) {
        this.context = context;
        this.tabs = strArr;
        this.viewPager = viewPager2;
    }

    @Override
    public int getCount() {
        return this.tabs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's object is its inflated root, which the cast assumes is a RelativeLayout;
        // destroyItem relies on the same assumption.
        return view == ((RelativeLayout) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = layoutInflater;
        View inflate = layoutInflater.inflate(R.layout.tab_intro_list_item, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.cancleImage);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.fullTab);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.image);
        TextView textView = (TextView) inflate.findViewById(R.id.text_done);
        TextView textView2 = (TextView) inflate.findViewById(R.id.text_next);
        TextView textView3 = (TextView) inflate.findViewById(R.id.txt_intro_text);
        ImageView imageView4 = (ImageView) inflate.findViewById(R.id.imageViewMaxArrow);
        ImageView imageView5 = (ImageView) inflate.findViewById(R.id.imageViewCloseArrow);
        ImageView imageView6 = (ImageView) inflate.findViewById(R.id.imageViewNewTabArrow);
        ImageView imageView7 = (ImageView) inflate.findViewById(R.id.imageViewBrowseArrow);
        ImageView imageView8 = (ImageView) inflate.findViewById(R.id.imageViewBrowseeArrow);
        // Each branch sets every view's visibility, because a fresh inflate holds only the
        // layout's defaults. A position above 3 keeps those defaults and has no intro text.
        if (i == 0) {
            imageView.setVisibility(View.INVISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.INVISIBLE);
            textView3.setText("Full Screen View.");
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.GONE);
            imageView7.setVisibility(View.GONE);
            imageView8.setVisibility(View.GONE);
        }else if (i == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.INVISIBLE);
            imageView3.setVisibility(View.INVISIBLE);
            textView3.setText("Close Tab.");
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.VISIBLE);
            imageView6.setVisibility(View.GONE);
            imageView7.setVisibility(View.GONE);
            imageView8.setVisibility(View.GONE);
        } else if (i == 2) {
            imageView.setVisibility(View.INVISIBLE);
            imageView2.setVisibility(View.INVISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            textView3.setText("Open New Tab.");
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.VISIBLE);
            imageView7.setVisibility(View.GONE);
            imageView8.setVisibility(View.GONE);
        } else if (i == 3) {
            imageView.setVisibility(View.INVISIBLE);
            imageView2.setVisibility(View.INVISIBLE);
            imageView3.setVisibility(View.INVISIBLE);
            textView3.setText("You can browse in 2 tabs at same time.");
            // Only the last page shows Done in place of Next, so the finished flag can only be set
            // from here.
            textView.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.GONE);
            imageView7.setVisibility(View.VISIBLE);
            imageView8.setVisibility(View.VISIBLE);
        }
        // Done stores TAB_INTRO_DONE in the INTRO preferences and hides the pager. It is kept
        // apart from the INTRO_DONE flag that IntroAdapter writes.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = context.getSharedPreferences("INTRO", Context.MODE_PRIVATE).edit();
                edit.putBoolean("TAB_INTRO_DONE", true);
                edit.apply();
                viewPager.setVisibility(View.GONE);
            }
        });
        // Next moves to the following page. On the last page Next is hidden, so it never asks for
        // a position past the end.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(i + 1);
            }
        });
        ((ViewPager) viewGroup).addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((RelativeLayout) obj);
    }
}
