package com.ixmerex.browsearn.intro;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmerex.browsearn.R;

/**
 * Pager for the home screen intro. Pages 0 to 3 each highlight one screen area with its own text
 * and arrow.
 */
public class IntroAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    String[] tabs;
    ViewPager viewPager;

    public IntroAdapter(Context context, String[] strArr, ViewPager viewPager2) {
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
        // Pages are matched by identity with the inflated root, which must be a RelativeLayout for
        // the casts here and in destroyItem.
        return view == ((RelativeLayout) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = this.inflater.inflate(R.layout.intro_list_item, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageViewSearchArrow);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.imageViewPointArrow);
        ImageView imageView3 = (ImageView) inflate.findViewById(R.id.imageViewOfferArrow);
        ImageView imageView4 = (ImageView) inflate.findViewById(R.id.imageViewProfileArrow);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.intro_home);
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.intro_offer);
        LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.intro_refer_earn);
        LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(R.id.intro_profile);
        LinearLayout linearLayout5 = (LinearLayout) inflate.findViewById(R.id.leanearPoint);

        SearchView searchView = (SearchView) inflate.findViewById(R.id.search_view);
        TextView textView = (TextView) inflate.findViewById(R.id.txt_top_intro_text);
        TextView textView2 = (TextView) inflate.findViewById(R.id.text_done);
        TextView textView3 = (TextView) inflate.findViewById(R.id.text_next);
        if (i == 0) {
            searchView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.INVISIBLE);
            linearLayout2.setVisibility(View.INVISIBLE);
            linearLayout3.setVisibility(View.INVISIBLE);
            linearLayout4.setVisibility(View.INVISIBLE);
            linearLayout5.setVisibility(View.INVISIBLE);
            textView.setText(R.string.search_text);
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
        }else if (i == 1) {
             searchView.setVisibility(View.INVISIBLE);
            linearLayout.setVisibility(View.INVISIBLE);
            linearLayout2.setVisibility(View.INVISIBLE);
            linearLayout3.setVisibility(View.INVISIBLE);
            linearLayout4.setVisibility(View.INVISIBLE);
            linearLayout5.setVisibility(View.VISIBLE);
            textView.setText(R.string.point_text);
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
        } else {

            // Pages 2 and 3 tint one layout with intro_color rather than changing its visibility,
            // so that area stays at the layout's default visibility. Positions above 3 fall
            // through with no setup.
            if (i == 2) {
                 searchView.setVisibility(View.INVISIBLE);
                linearLayout2.setVisibility(View.INVISIBLE);
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout3.setVisibility(View.INVISIBLE);
                linearLayout4.setBackgroundColor(this.context.getResources().getColor(R.color.intro_color));
                linearLayout5.setVisibility(View.INVISIBLE);
                textView.setText(R.string.profile_text);
                textView2.setVisibility(View.GONE);
                textView3.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
                imageView4.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                 searchView.setVisibility(View.INVISIBLE);
                linearLayout4.setVisibility(View.INVISIBLE);
                linearLayout.setVisibility(View.INVISIBLE);
                linearLayout2.setBackgroundColor(this.context.getResources().getColor(R.color.intro_color));
                linearLayout3.setVisibility(View.INVISIBLE);
                linearLayout5.setVisibility(View.INVISIBLE);
                textView.setText(R.string.offer_text);
                // Only page 3 shows Done, so INTRO_DONE can only be written from the final page.
                textView2.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.VISIBLE);
                imageView4.setVisibility(View.GONE);
            }
        }
        // Done stores INTRO_DONE in the INTRO preferences and hides the pager. apply() writes in
        // the background, so a read right after it sees the new value from memory.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = context.getSharedPreferences("INTRO", Context.MODE_PRIVATE).edit();
                edit.putBoolean("INTRO_DONE", true);
                edit.apply();
                viewPager.setVisibility(View.GONE);
            }
        });
        // i is captured per page, so each Next button moves to the page after its own.
        textView3.setOnClickListener(new View.OnClickListener() {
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
