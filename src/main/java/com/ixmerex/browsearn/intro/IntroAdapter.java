/*
 * Builds the pages of a first-run intro pager, all from one layout. The page position decides
 * which hint views, arrow and text are shown. Positions 0 to 2 show Next, which moves the pager to
 * the following position. Position 3 shows Done, which records INTRO_DONE in the private INTRO
 * preferences and hides the pager. The page count comes from the length of the tabs array.
 * Positions above 3 get no branch and keep the layout's default visibility and text.
 */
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

public class IntroAdapter extends PagerAdapter {
    /**
     * Used for inflating pages, reading resources and opening the INTRO preferences.
     */
    Context context;
    LayoutInflater inflater;
    /**
     * This adapter reads only the array's length; the labels themselves are not read here.
     */
    String[] tabs;
    /**
     * The pager that the Next and Done buttons act on. It can differ from the ViewGroup passed to
     * instantiateItem.
     */
    ViewPager viewPager;

    public IntroAdapter(Context context, String[] tabs, ViewPager viewPager) {
        this.context = context;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // With the four branches below, a tabs array longer than 4 yields pages that have no intro
        // text set.
        return this.tabs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This works because instantiateItem returns the inflated page itself as the key. The cast
        // needs the root of intro_list_item to be a RelativeLayout, or it throws
        // ClassCastException.
        return view == ((RelativeLayout) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int i) {
        // The inflater is fetched again for every page and kept in the field.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the pager by hand just before it is
        // returned.
        View page = this.inflater.inflate(R.layout.intro_list_item, viewGroup, false);
        ImageView searchArrow = page.findViewById(R.id.imageViewSearchArrow);
        ImageView pointArrow = page.findViewById(R.id.imageViewPointArrow);
        ImageView offerArrow = page.findViewById(R.id.imageViewOfferArrow);
        ImageView profileArrow = page.findViewById(R.id.imageViewProfileArrow);
        LinearLayout introHome = page.findViewById(R.id.intro_home);
        LinearLayout introOffer = page.findViewById(R.id.intro_offer);
        LinearLayout introReferEarn = page.findViewById(R.id.intro_refer_earn);
        LinearLayout introProfile = page.findViewById(R.id.intro_profile);
        LinearLayout pointLayout = page.findViewById(R.id.leanearPoint);

        SearchView searchView = page.findViewById(R.id.search_view);
        TextView introText = page.findViewById(R.id.txt_top_intro_text);
        TextView doneText = page.findViewById(R.id.text_done);
        TextView nextText = page.findViewById(R.id.text_next);
        // Page 0 shows the search box and its arrow and hides the other hint blocks.
        if (i == 0) {
            searchView.setVisibility(View.VISIBLE);
            introHome.setVisibility(View.INVISIBLE);
            introOffer.setVisibility(View.INVISIBLE);
            introReferEarn.setVisibility(View.INVISIBLE);
            introProfile.setVisibility(View.INVISIBLE);
            pointLayout.setVisibility(View.INVISIBLE);
            introText.setText(R.string.search_text);
            doneText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            searchArrow.setVisibility(View.VISIBLE);
            pointArrow.setVisibility(View.GONE);
            offerArrow.setVisibility(View.GONE);
            profileArrow.setVisibility(View.GONE);
        }else if (i == 1) {
             searchView.setVisibility(View.INVISIBLE);
            introHome.setVisibility(View.INVISIBLE);
            introOffer.setVisibility(View.INVISIBLE);
            introReferEarn.setVisibility(View.INVISIBLE);
            introProfile.setVisibility(View.INVISIBLE);
            pointLayout.setVisibility(View.VISIBLE);
            introText.setText(R.string.point_text);
            doneText.setVisibility(View.GONE);
            nextText.setVisibility(View.VISIBLE);
            searchArrow.setVisibility(View.GONE);
            pointArrow.setVisibility(View.VISIBLE);
            offerArrow.setVisibility(View.GONE);
            profileArrow.setVisibility(View.GONE);
        } else {

            // Page 2 gives the profile block the intro colour instead of changing its visibility,
            // so it stays at the layout's default visibility.
            if (i == 2) {
                 searchView.setVisibility(View.INVISIBLE);
                introOffer.setVisibility(View.INVISIBLE);
                introHome.setVisibility(View.INVISIBLE);
                introReferEarn.setVisibility(View.INVISIBLE);
                // The single-argument Resources.getColor resolves the colour without a theme.
                introProfile.setBackgroundColor(this.context.getResources().getColor(R.color.intro_color));
                pointLayout.setVisibility(View.INVISIBLE);
                introText.setText(R.string.profile_text);
                doneText.setVisibility(View.GONE);
                nextText.setVisibility(View.VISIBLE);
                searchArrow.setVisibility(View.GONE);
                pointArrow.setVisibility(View.GONE);
                offerArrow.setVisibility(View.GONE);
                profileArrow.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                 searchView.setVisibility(View.INVISIBLE);
                introProfile.setVisibility(View.INVISIBLE);
                introHome.setVisibility(View.INVISIBLE);
                introOffer.setBackgroundColor(this.context.getResources().getColor(R.color.intro_color));
                introReferEarn.setVisibility(View.INVISIBLE);
                pointLayout.setVisibility(View.INVISIBLE);
                introText.setText(R.string.offer_text);
                doneText.setVisibility(View.VISIBLE);
                nextText.setVisibility(View.GONE);
                searchArrow.setVisibility(View.GONE);
                pointArrow.setVisibility(View.GONE);
                offerArrow.setVisibility(View.VISIBLE);
                profileArrow.setVisibility(View.GONE);
            }
        }
        // apply() writes the flag to disk in the background. The pager is only hidden, not
        // removed, so its pages stay in memory.
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = context.getSharedPreferences("INTRO", Context.MODE_PRIVATE).edit();
                edit.putBoolean("INTRO_DONE", true);
                edit.apply();
                viewPager.setVisibility(View.GONE);
            }
        });
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the final position of this page, so each page's Next always targets the
                // page right after it, wherever the pager is now.
                viewPager.setCurrentItem(i + 1);
            }
        });
        ((ViewPager) viewGroup).addView(page);
        // The view itself is the key that isViewFromObject and destroyItem receive.
        return page;
    }

    /**
     * obj is the page returned by instantiateItem, so the same RelativeLayout cast applies.
     */
    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((RelativeLayout) obj);
    }
}
