/*
 * Pages a two-step registration in a ViewPager, with FragmentRegisterEP at index 0 and
 * FragmentVerifyEmail at index 1. Both fragments are created once in the constructor and served by
 * index. When the first fragment reports success, the second gets the customer's email as its
 * label and the pager moves to page 1.
 */
package com.selnenix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnenix.Util.Constant;
import com.selnenix.loyalty.FragmentRegisterEP;
import com.selnenix.loyalty.FragmentVerifyEmail;

public class RegisterAdapter extends FragmentPagerAdapter {
    public final Fragment[] fragments;

    public RegisterAdapter(FragmentManager supportFragmentManager, ViewPager viewPager) {
        super(supportFragmentManager);
        FragmentRegisterEP registerEP = new FragmentRegisterEP();
        FragmentVerifyEmail verifyEmail = new FragmentVerifyEmail();
        fragments = new Fragment[]{registerEP, verifyEmail};

        registerEP.onDataSuccess(new Runnable() {
            @Override
            public void run() {
                // Constant.customer must be filled by the time the first fragment reports success,
                // because its email is read here.
                verifyEmail.setLabel(Constant.customer.getEmail());
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
