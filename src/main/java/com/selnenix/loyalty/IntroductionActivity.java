/*
 * Walks a first-run user through five introduction slides, each with an image, a background and a
 * title, and then opens SelectCountryActivity. currentIndex starts at -1. Every swipe left or skip
 * press moves it forward by one, shows that slide and updates the row of circle indicators. A skip
 * press past the last slide leaves the screen instead. Opening the screen also stores
 * sawIntroductions as 1 in GlobalSharedPreference.
 */
package com.selnenix.loyalty;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnenix.Util.GlobalSharedPreference;
import com.selnenix.custome_listeners.OnSwipeListener;
import com.selnenix.entity.IntroductionItem;

public class IntroductionActivity extends AppCompatActivity {
    public ImageView contentImage;
    public LinearLayout circleContainer;
    public TextView titleView;
    public View mainContainer;

    /**
     * -1 means no slide has been shown yet. The first swipe or skip therefore shows slide 0.
     */
    public int currentIndex = -1;

    public IntroductionItem[] introductionItems;

    /**
     * The index is taken as a child position in circleContainer. Each circle must therefore be a
     * direct ImageView child, in slide order.
     */
    public final void setCircleImage(int index, Drawable drawable) {
        ImageView imageView = (ImageView) circleContainer.getChildAt(index);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.introduction_main_container);
        // The swipe listener is attached before introductionItems and the views are assigned. It
        // reads them only when a touch arrives, after onCreate has finished.
        mainLayout.setOnTouchListener(new OnSwipeListener(IntroductionActivity.this) {
            @Override
            public void onSwipeLeft() {
                currentIndex += 1;
                // Swiping only moves forward and never leaves the screen. Once the index passes
                // the last slide, swipes change nothing on screen.
                if (currentIndex < introductionItems.length) {
                    final IntroductionItem introductionItem = introductionItems[currentIndex];
                    contentImage.setImageDrawable(introductionItem.getImageDrawable());
                    titleView.setText(introductionItem.getDescription());

                    mainContainer.setBackground(introductionItem.getBackGroundDrawable());

                    // The circle at the index just shown turns gray and the next one turns white.
                    setCircleImage(currentIndex, getDrawable(R.drawable.introduction_gray_circle));
                    setCircleImage(currentIndex+1, getDrawable(R.drawable.introduction_white_circle));


                }
            }

            @Override
            public void onSwipeRight() {

            }

        });

        introductionItems = new IntroductionItem[]{
                new IntroductionItem(getDrawable(R.drawable.introduction_cash_to_card), getDrawable(R.drawable.introduction_cash_to_card_background), getResources().getString(R.string.cash_to_card_title)),
                new IntroductionItem(getDrawable(R.drawable.introduction_cash_to_mobile), getDrawable(R.drawable.introduction_cash_to_mobile_background), getResources().getString(R.string.cash_to_mobile_title)),
                new IntroductionItem(getDrawable(R.drawable.introduction_cash_to_account), getDrawable(R.drawable.introduction_cash_to_account_background), getResources().getString(R.string.cash_to_account_title)),
                new IntroductionItem(getDrawable(R.drawable.introduction_cash_to_door), getDrawable(R.drawable.introduction_cash_to_door_background), getResources().getString(R.string.cash_to_door_title)),
                new IntroductionItem(getDrawable(R.drawable.introduction_sepa), getDrawable(R.drawable.introduction_seba_background), getResources().getString(R.string.sepa_title))
        };

        contentImage = (ImageView) findViewById(R.id.intro_content_image);
        circleContainer = (LinearLayout) findViewById(R.id.circle_container);
        mainContainer = findViewById(R.id.introduction_main_container);
        titleView = (TextView) findViewById(R.id.intro_title);

        GlobalSharedPreference globalSharedPreference = new GlobalSharedPreference(this);
        // Written as soon as the screen is created, before any slide is viewed or skipped.
        globalSharedPreference.setKeyInt("sawIntroductions", 1);
    }

    /**
     * Shares the step logic with onSwipeLeft but, unlike a swipe, leaves the screen once the
     * slides run out. From the start, five presses show slides 0 to 4, and the sixth opens
     * SelectCountryActivity.
     */
    public void onSkipButtonClick(View view) {
        currentIndex += 1;
        if (currentIndex < introductionItems.length) {
            final IntroductionItem introductionItem = introductionItems[currentIndex];
            contentImage.setImageDrawable(introductionItem.getImageDrawable());
            titleView.setText(introductionItem.getDescription());
            mainContainer.setBackground(introductionItem.getBackGroundDrawable());

            setCircleImage(currentIndex, getDrawable(R.drawable.introduction_gray_circle));
            setCircleImage(currentIndex + 1, getDrawable(R.drawable.introduction_white_circle));
        } else {
            startActivity(new Intent(IntroductionActivity.this, SelectCountryActivity.class));
            // Finishing removes this screen from the back stack, so Back from the country screen
            // does not return to the slides.
            finish();
        }
    }
}
