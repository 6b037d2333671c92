/*
 * Builds a horizontal test strip in code: two number fields, for a page and a position, and a
 * "TestAds" button. Clicking the button parses both fields. Either value at zero reports an error
 * through the supplied InterstitialAdsListener. Otherwise the values, listener and activity go to
 * AdsManager.testAds. Nothing is built until initializationView runs, and running it again
 * replaces the strip rather than adding to it.
 */
package com.allanex.ads.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.allanex.ads.InterstitialAdsListener;
import com.allanex.ads.R;
import com.allanex.ads.manager.AdsManager;

public class TestLayout extends LinearLayout {

    public TestLayout(Context context) {
        super(context);
    }

    public TestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Clears every child first, so a second call rebuilds the strip instead of stacking
     * duplicates. The listener and activity are kept only by the button's click handler.
     */
    public void initializationView(final InterstitialAdsListener listener,final Activity activity){
        removeAllViews();
        setOrientation(HORIZONTAL);
        // The two fields carry weight 1 each and the button has none, so the button takes its text
        // width and the fields share what is left. For example, 1000px wide with a 200px button
        // gives each field 400px.
        setWeightSum(2.0f);
        setBackgroundColor(Color.BLACK);

        final EditText page = new EditText(getContext());
        // Width 0 lets the weight alone decide the field's width.
        LinearLayout.LayoutParams pageParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        page.setTextColor(Color.WHITE);
        pageParam.gravity = Gravity.CENTER_VERTICAL;
        // setTextAlignment exists only from API 17; older devices centre the text through gravity
        // alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            page.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        page.setGravity(Gravity.CENTER_VERTICAL);
        page.setMaxLines(1);
        // Requests a numeric keyboard without signed or decimal flags.
        page.setInputType(InputType.TYPE_CLASS_NUMBER);
        page.setHint("PAGE");
        // getDimension already returns pixels scaled for the screen.
        page.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textSize));
        page.setTextColor(Color.GREEN);
        page.setHintTextColor(Color.YELLOW);
        page.setBackgroundColor(Color.BLACK);
        addView(page,pageParam);
        page.invalidate();

        // Built the same way as the page field, so both halves get equal width.
        final EditText position = new EditText(getContext());
        LinearLayout.LayoutParams positionParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        positionParam.gravity = Gravity.CENTER_VERTICAL;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            position.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        position.setGravity(Gravity.CENTER_VERTICAL);
        position.setMaxLines(1);
        position.setInputType(InputType.TYPE_CLASS_NUMBER);
        position.setHint("POSITION");
        position.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textSize));
        position.setTextColor(Color.GREEN);
        position.setHintTextColor(Color.YELLOW);
        position.setBackgroundColor(Color.BLACK);
        addView(position,positionParam);
        position.invalidate();

        final Button test = new Button(getContext());
        // No weight, so the button is measured by its text before the fields share the remaining
        // width.
        LinearLayout.LayoutParams testParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        test.setText("TestAds");
        test.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.textSize));
        test.setBackgroundColor(Color.BLACK);
        test.setTextColor(Color.GREEN);

        addView(test,testParam);
        test.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero doubles as "missing", so empty and unparsable input land on the same check
                // below.
                int pageInt = 0;
                int positionInt = 0;
                // An empty field, or one too long for an int, stays 0 and is rejected below.
                try {
                    if(!page.getText().toString().equals(""))
                        pageInt = Integer.parseInt(page.getText().toString());
                    if(!position.getText().toString().equals(""))
                        positionInt = Integer.parseInt(position.getText().toString());
                } catch (NumberFormatException e) {
                }
                // Only zero is tested here. For example, page "3" with an empty position leaves
                // positionInt at 0 and sends onAdsError instead of starting a test.
                if(pageInt == 0 || positionInt == 0){
                    listener.onAdsError("AdsManager-Test","Parameters page and position mast be enter add greater then 0!");
                }else
                    AdsManager.testAds(pageInt,positionInt,listener,activity);
            }
        });

    }
}
